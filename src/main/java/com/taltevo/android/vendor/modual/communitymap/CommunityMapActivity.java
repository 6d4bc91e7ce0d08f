/*
 * Shows a community park map. It draws a map image across the bounds of the park data, and taps on
 * markers or building outlines open a bottom dialog that leads to a detail screen or an in-app
 * browser. Map data is read from a cache keyed by mApiKey. When the activity was started without a
 * "json" extra, the data is also requested through mParkMapHandler, and onRequestComplete redraws
 * only when the response differs from the cache. With a "json" search result, initMap places
 * markers for that organization, building or shop and opens its dialog at once. Without it,
 * initMap stores each building's outline in points and listens for map taps inside those outlines.
 * The handlers share title, address, mMarker and points, and the dialog callbacks read title when
 * they are clicked.
 */
package com.taltevo.android.vendor.modual.communitymap;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.CommunityMapCache;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.gallery.ImageLoader;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.communitymap.model.SearchResultDTO;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingGeoDTO;
import com.taltevo.rest.community_map.CommunityMapGeoType;
import com.taltevo.rest.community_map.CommunityMapInitDataDTO;
import com.taltevo.rest.community_map.CommunityMapOrganizationDTO;
import com.taltevo.rest.community_map.CommunityMapSearchContentType;
import com.taltevo.rest.community_map.CommunityMapShopDTO;
import com.taltevo.rest.community_map.GetCommunityMapInitDataRestResponse;
import com.taltevo.utils.Action2Router;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

@Router(value = "community-park/list", stringParams = "displayName")
public class CommunityMapActivity extends BaseFragmentActivity implements BaiduMap.OnMarkerClickListener {
    /**
     * Log tag for the debug line written when map data comes from the cache.
     */
    private static final String TAG = "aaa";
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Directory that saveOutImage writes into; each image file is named after its district.
     */
    private File mDir;
    private ImageLoader mImageLoader;
    /**
     * Set by initMap from the data's two corner points; saveOutImage reuses it to lay the map
     * image over the same area again.
     */
    private LatLngBounds bounds;
    /**
     * The single marker dropped by a tap inside a building outline; each new tap removes the
     * previous one, and closing the dialog removes it in browse mode.
     */
    private Marker mMarker;
    /**
     * Search result parsed from the "json" extra; it stays null when the extra is missing or
     * blank.
     */
    private SearchResultDTO mSearchResultDTO;

    /**
     * Normal pin icon used by every marker this class adds; it is recycled in onDestroy.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_normal);
    BitmapDescriptor bdB = BitmapDescriptorFactory
            .fromResource(R.drawable.map_pin_btn_normal);
    /**
     * Map image stretched over bounds at 0.7 transparency by initMap and by saveOutImage.
     */
    BitmapDescriptor bdGround = BitmapDescriptorFactory
            .fromResource(R.drawable.map_android);

    /**
     * Cache key built in onCreate from the token, the version string and the geo type code.
     */
    private String mApiKey;
    /**
     * Map data last read from the cache; onRequestComplete compares the network response against
     * it to decide whether to redraw.
     */
    CommunityMapInitDataDTO mCacheDTO;
    /**
     * Payload of the latest network response, stored before its null check, so it can be null.
     */
    private CommunityMapInitDataDTO mNetworkDTO;

    /**
     * Dialog title shared by all marker and tap handlers; the redirect callbacks read this field
     * when clicked, not when the dialog is built, so a later assignment changes what the detail
     * screen receives.
     */
    private String title = "";

    /**
     * Outline of each building, as points already passed through
     * CommunityParkUtil.coordinateConverter; filled only in browse mode and scanned by the
     * map-click listener to find the tapped building.
     */
    private HashMap<CommunityMapBuildingDTO, List<LatLng>> points = new HashMap<CommunityMapBuildingDTO, List<LatLng>>();

    /**
     * Starts the map in search mode by passing the search result JSON under "json"; SINGLE_TOP
     * reuses an instance already at the top of the task instead of stacking another.
     */
    public static void actionActivity(Context context, String info) {
        Intent intent = new Intent(context, CommunityMapActivity.class);
        intent.putExtra("json", info);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Request handler whose requests run through this activity's executeRequest; the progress and
     * result-for-activity hooks do nothing, and only QUIT and completion act on the map.
     */
    ParkMapHandler mParkMapHandler = new ParkMapHandler(this) {

        @Override
        public void call(Request request) {
            CommunityMapActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void onStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState newState) {
            switch (newState) {
                case RUNNING:
                    break;

                case DONE:
                    break;
                case QUIT:
                    // When the request quits with no network connection, the cache is read with
                    // the same key arguments as onCreate and drawn if present.
                    if (!TaltevoApp.getNetHelper().isConnected()) {
                        mCacheDTO = CommunityMapCache.get(CommunityMapActivity.this, mParkMapHandler.getApiKey(SceneHelper.getToken(), "4.9.4", CommunityMapGeoType.GAO_DE.getCode()));
                        if (mCacheDTO != null) {
                            initMap(mCacheDTO);
                        }
                    }
                    break;

            }
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // Every completed request is handed to onRequestComplete, which casts the response to
            // the init-data response type.
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return false;
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }
    };

    String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_map);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        setTitle(mActionBarTitle);

        Intent intent = getIntent();
        // The search result is parsed only when the extra holds a non-blank string; an empty extra
        // still counts as search mode in the hasExtra checks below.
        if (intent.hasExtra("json")) {
            String info = intent.getStringExtra("json");
            if (!Utils.isNullString(info)) {
                mSearchResultDTO = GsonHelper.fromJson(info, SearchResultDTO.class);
            }
        }

        // The token, version string and geo type code here match the arguments of the request
        // below, so the cache key and the fetched data line up.
        mApiKey = mParkMapHandler.getApiKey(SceneHelper.getToken(), "4.9.4", CommunityMapGeoType.GAO_DE.getCode());
        mCacheDTO = CommunityMapCache.get(CommunityMapActivity.this, mApiKey);
        // Cached data is drawn right away so the map shows before any network reply arrives.
        if (mCacheDTO != null) {
            Log.d(TAG, "从缓存中读取地图数据");
            initMap(mCacheDTO);
        }
        // Only browse mode fetches from the network; search mode draws from the cache alone.
        if (!intent.hasExtra("json")) {
            mParkMapHandler.getCommunityMapInitData(SceneHelper.getToken(), "4.9.4", CommunityMapGeoType.GAO_DE.getCode());
        }
    }


    /**
     * 监听点击marker
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // The pressed icon is set before the dialog opens; the dialog's dismiss listener later
        // restores the normal icon or removes the tap marker.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_pressed);
        marker.setIcon(descriptor);

        // Every marker this class adds stores its building JSON under "building", so a marker tap
        // can rebuild the building and its address.
        final Bundle bundle = marker.getExtraInfo();

        String json = bundle.getString("building");
        // In search mode the search result's content type, not the tapped marker, chooses the
        // dialog; with no result or a blank type the click is consumed and no dialog opens.
        if (getIntent().hasExtra("json")) {
            if (mSearchResultDTO == null) {
                return true;
            }

            if (Utils.isNullString(mSearchResultDTO.contentType))
                return true;
            CommunityMapBuildingDTO buildingDTO = GsonHelper.fromJson(json, CommunityMapBuildingDTO.class);
            switch (CommunityMapSearchContentType.fromCode(mSearchResultDTO.contentType)) {
                case ORGANIZATION:
                    // The organization case keeps title as initMap last set it and passes the
                    // tapped marker's building id to the detail screen.
                    showDialog(marker, title, buildingDTO.getAddress(), new OnMarkerDetailRedirect() {
                        @Override
                        public void onMarkerDetailRedirect() {
                            OrganizationDetailActivity.actionActivity(CommunityMapActivity.this, mSearchResultDTO.id, mSearchResultDTO.subject, "", buildingDTO.getId());
                        }
                    });
                    break;
                case BUILDING:
                    // The alias name wins over the plain name; when both are blank, title keeps
                    // its earlier value.
                    if (!Utils.isNullString(buildingDTO.getAliasName())) {
                        title = buildingDTO.getAliasName();
                    } else if (!Utils.isNullString(buildingDTO.getName())) {
                        title = buildingDTO.getName();
                    }
                    showDialog(marker, title, buildingDTO.getAddress(), new OnMarkerDetailRedirect() {
                        @Override
                        public void onMarkerDetailRedirect() {
                            BuildingDetailActivity.actionActivity(CommunityMapActivity.this, buildingDTO.getId(), title);
                        }
                    });
                    break;
                case SHOP:
                    // Shop dialogs use the search subject as title; the redirect opens the
                    // result's content as a URL in the in-app browser and does nothing when it is
                    // blank.
                    showDialog(marker, mSearchResultDTO.subject, buildingDTO.getAddress(), new OnMarkerDetailRedirect() {
                        @Override
                        public void onMarkerDetailRedirect() {
                            if (Utils.isNullString(mSearchResultDTO.content))
                                return;
                            String url = new Action2Router.Route("zl://browser/i")
                                    .withParam("url", mSearchResultDTO.content)
                                    .build();
                            com.taltevo.android.router.Router.open(CommunityMapActivity.this, url);
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            // Browse mode: the marker came from a tap inside an outline, and its building decides
            // the title and the detail screen.
            CommunityMapBuildingDTO buildingDTO = GsonHelper.fromJson(json, CommunityMapBuildingDTO.class);
            if (!Utils.isNullString(buildingDTO.getAliasName())) {
                title = buildingDTO.getAliasName();
            } else if (!Utils.isNullString(buildingDTO.getName())) {
                title = buildingDTO.getName();
            }
            showDialog(marker, title, buildingDTO.getAddress(), new OnMarkerDetailRedirect() {
                @Override
                public void onMarkerDetailRedirect() {
                    BuildingDetailActivity.actionActivity(CommunityMapActivity.this, buildingDTO.getId(), title);
                }
            });
        }
        // Returning true marks the click as handled.
        return true;
    }

    /**
     * Builds a bottom sheet showing title and address; tapping anywhere on the sheet closes it and
     * then runs the redirect.
     */
    private void showDialog(final Marker marker, String title, String address, final OnMarkerDetailRedirect redirect) {
        final Dialog dialog = new Dialog(this, R.style.DataSheet);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView add = (TextView) view.findViewById(R.id.address);
        // A blank title or address leaves the layout's own text in place.
        if (!Utils.isNullString(title)) {
            name.setText(title);
        }

        if (!Utils.isNullString(address)) {
            add.setText(address);
        }

        // A minimum width far wider than any screen makes the content take the full width the
        // window allows.
        view.setMinimumWidth(10000);
        view.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                dialog.dismiss();
                redirect.onMarkerDetailRedirect();
            }
        });

        final Window window = dialog.getWindow();
        //设置Window的位置
        WindowManager.LayoutParams lp = window.getAttributes();
        // The layout params are applied through onWindowAttributesChanged before the content view
        // is set, anchoring the sheet to the bottom of the screen.
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(view);
        //关闭dialog时让marker变为默认图标，或移除点击添加的marker
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // With a search result that has non-zero coordinates, the tapped marker is kept
                // and only its icon is reset; otherwise the tap marker mMarker is removed, so
                // browse mode never shows more than one tap marker.
                if (getIntent().hasExtra("json") && mSearchResultDTO != null
                        && mSearchResultDTO.latitude != 0 && mSearchResultDTO.longitude != 0) {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_normal));
                    return;
                }
                if (mMarker != null) {
                    mMarker.remove();
                }
            }
        });
        dialog.show();
    }

    /**
     * 存图到本地
     */
    private void saveOutImage(final ImageLoader imageLoader, final String urlPath,
                              final String districtName) {
        // For example, districtName "A" gives mDir's path plus "/A.jpg".
        final String outPath = mDir.getPath() + "/" + districtName + ".jpg";
        // The waiting dialog stays up until the job's listener runs.
        showWaitingDialog();
        ThreadPool.Job<Integer> job = new ThreadPool.Job<Integer>() {
            @Override
            public Integer run(ThreadPool.JobContext jc) {
                return saveToFile(jc);
            }

            // Always returns 1; the listener never reads the result.
            public Integer saveToFile(ThreadPool.JobContext jc) {
                File outPutFile = new File(outPath);
                imageLoader.saveOut(urlPath, outPutFile.getAbsolutePath());
                return 1;
            }
        };

        // Once the save finishes, the waiting dialog is hidden and the map image is laid again
        // over the current bounds.
        TaltevoApp.getThreadPool().submit(job, new FutureListener<Integer>() {

            @Override
            public void onFutureDone(Future<Integer> future) {
                hideProgressDialog();
                GroundOverlayOptions options = new GroundOverlayOptions()
                        .positionFromBounds(bounds).image(bdGround)
                        .transparency(0.7f);
                mBaiduMap.addOverlay(options);
            }
        }, true);
    }

    /**
     * 处理网络请求返回地图数据
     */
    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast holds because this handler is only asked for community map init data in this
        // class.
        GetCommunityMapInitDataRestResponse restResponse = (GetCommunityMapInitDataRestResponse) response;
        final CommunityMapInitDataDTO communityMapInitDataDTO = restResponse.getResponse();
        mNetworkDTO = communityMapInitDataDTO;
        if (communityMapInitDataDTO == null)
            return;
        // With no cache nothing has been drawn yet, so the response is drawn directly.
        if (mCacheDTO == null) {
            //do nothing
        } else {
            // Cache and response are compared by their JSON text; identical text keeps the current
            // drawing, and any difference clears every overlay and stored outline before the
            // redraw.
            String cache = GsonHelper.toJson(mCacheDTO);
            String network = GsonHelper.toJson(communityMapInitDataDTO);
            if (network.equals(cache)) {
                return;
            }
            mBaiduMap.clear();
            points.clear();
        }
        // The cached drawing and outlines are cleared above, so initMap draws afresh.
        initMap(mNetworkDTO);
    }

    /**
     * 初始化地图
     */
    final void initMap(CommunityMapInitDataDTO communityMapInitDataDTO) {
        // Both corners pass through CommunityParkUtil.coordinateConverter before the bounds are
        // built, so the overlay and the camera target use the converted points.
        LatLng southwestLatlng = new LatLng(communityMapInitDataDTO.getSouthWestLatitude(), communityMapInitDataDTO.getSouthWestLongitude());
        southwestLatlng = CommunityParkUtil.coordinateConverter(southwestLatlng);

        LatLng northeastLatlng = new LatLng(communityMapInitDataDTO.getNorthEastLatitude(), communityMapInitDataDTO.getNorthEastLongitude());
        northeastLatlng = CommunityParkUtil.coordinateConverter(northeastLatlng);

        bounds = new LatLngBounds.Builder()
                .include(northeastLatlng).include(southwestLatlng)
                .build();
        GroundOverlayOptions options = new GroundOverlayOptions()
                .positionFromBounds(bounds).image(bdGround)
                .transparency(0.7f);
        mBaiduMap.addOverlay(options);

        // The camera centers on the bounds at zoom 18.5 with an animation.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(bounds.getCenter()).zoom(18.5f).build();
        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        // 改变地图状态
        mBaiduMap.animateMapStatus(mMapStatusUpdate);

        // The marker listener is set again on each call, which keeps the same single listener.
        mBaiduMap.setOnMarkerClickListener(this);
        // Search mode needs the extra, a parsed result and non-zero latitude and longitude; a
        // result with latitude 0, for example, falls through to browse drawing with stored
        // outlines and tap handling.
        if (getIntent().hasExtra("json") && mSearchResultDTO != null
                && mSearchResultDTO.latitude != 0 && mSearchResultDTO.longitude != 0) {

            if (Utils.isNullString(mSearchResultDTO.contentType)) {
                return;
            }

            // Collects the markers placed for the result so the first one can get the pressed icon
            // and the dialog.
            final List<Marker> markers = new ArrayList<>();

            switch (CommunityMapSearchContentType.fromCode(mSearchResultDTO.contentType)) {
                case ORGANIZATION:
                    // Organization: title is the organization name, address comes from its first
                    // building, and each building with both center coordinates gets a marker.
                    final CommunityMapOrganizationDTO organizationDTO = GsonHelper.fromJson(mSearchResultDTO.json, CommunityMapOrganizationDTO.class);

                    if (!Utils.isNullString(organizationDTO.getName()))
                        title = organizationDTO.getName();

                    // With no buildings, nothing is placed and no dialog opens.
                    if (!CollectionUtils.isNotEmpty(organizationDTO.getBuildings()))
                        break;
                    final CommunityMapBuildingDTO organizationBuildingDTO = organizationDTO.getBuildings().get(0);

                    if (!Utils.isNullString(organizationBuildingDTO.getAddress()))
                        address = organizationBuildingDTO.getAddress();

                    for (CommunityMapBuildingDTO dto : organizationDTO.getBuildings()) {
                        // A building missing either center coordinate gets no marker; if none get
                        // one, no dialog opens.
                        if (dto.getCenterLatitude() == null)
                            continue;
                        if (dto.getCenterLongitude() == null)
                            continue;
                        LatLng latLngGD = new LatLng(dto.getCenterLatitude(), dto.getCenterLongitude());
                        latLngGD = CommunityParkUtil.coordinateConverter(latLngGD);
                        MarkerOptions markerOptions = new MarkerOptions().position(latLngGD)
                                .icon(bdA).perspective(false).anchor(0.5f, 0.5f)
                                .zIndex(5).draggable(false);

                        // 在地图上添加Marker，并显示
                        final Marker markerGD = (Marker) mBaiduMap.addOverlay(markerOptions);
                        Bundle bundleGD = new Bundle();
                        bundleGD.putString("building", GsonHelper.toJson(dto));
                        markerGD.setExtraInfo(bundleGD);

                        markers.add(markerGD);
                    }
                    if (markers.isEmpty())
                        break;
                    Marker marker0 = markers.get(0);
                    BitmapDescriptor descriptor0 = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_pressed);
                    marker0.setIcon(descriptor0);
                    showDialog(markers.get(0), title, address, new OnMarkerDetailRedirect() {
                        @Override
                        public void onMarkerDetailRedirect() {
                            // The redirect passes the first building's id, whichever marker
                            // carries the dialog.
                            OrganizationDetailActivity.actionActivity(CommunityMapActivity.this, organizationDTO.getId(), title, "", organizationBuildingDTO.getId());
                        }
                    });
                    break;
                case BUILDING:
                    // Building: one marker is placed at the search result's own coordinates, and
                    // the building JSON is stored on it so later taps can rebuild the dialog.
                    final CommunityMapBuildingDTO buildingDTO = GsonHelper.fromJson(mSearchResultDTO.json, CommunityMapBuildingDTO.class);

                    if (!Utils.isNullString(buildingDTO.getAliasName())) {
                        title = buildingDTO.getAliasName();
                    } else if (!Utils.isNullString(buildingDTO.getName())) {
                        title = buildingDTO.getName();
                    }

                    LatLng latLng = new LatLng(mSearchResultDTO.latitude, mSearchResultDTO.longitude);
                    latLng = CommunityParkUtil.coordinateConverter(latLng);
                    MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                            .icon(bdA).perspective(false).anchor(0.5f, 0.5f)
                            .zIndex(5).draggable(false);

                    // 在地图上添加Marker，并显示
                    Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_pressed);
                    marker.setIcon(descriptor);
                    Bundle bundle = new Bundle();
                    bundle.putString("building", GsonHelper.toJson(buildingDTO));
                    marker.setExtraInfo(bundle);

                    showDialog(marker, title, buildingDTO.getAddress(), new OnMarkerDetailRedirect() {
                        @Override
                        public void onMarkerDetailRedirect() {
                            BuildingDetailActivity.actionActivity(CommunityMapActivity.this, buildingDTO.getId(), title);
                        }
                    });
                    break;
                case SHOP:
                    // Shop: the action bar title changes, and title starts as the shop name but is
                    // then replaced by the first building's alias, or else its name.
                    setTitle("入驻商户");
                    CommunityMapShopDTO shopDTO = GsonHelper.fromJson(mSearchResultDTO.json, CommunityMapShopDTO.class);

                    if (!Utils.isNullString(shopDTO.getShopName()))
                        title = shopDTO.getShopName();

                    // The dialog address comes from the first building only.
                    String shopAddress = "";
                    if (!CollectionUtils.isNotEmpty(shopDTO.getBuildings()))
                        break;
                    CommunityMapBuildingDTO shopBuildingDTO = shopDTO.getBuildings().get(0);
                    if (shopBuildingDTO != null) {
                        if (!Utils.isNullString(shopBuildingDTO.getAliasName())) {
                            title = shopBuildingDTO.getAliasName();
                        } else {
                            title = shopBuildingDTO.getName();
                        }
                    }
                    if (!Utils.isNullString(shopBuildingDTO.getAddress())) {
                        shopAddress = shopBuildingDTO.getAddress();
                    }
                    // One marker goes at each building's center; the dialog opens on the first of
                    // them.
                    for (CommunityMapBuildingDTO dto : shopDTO.getBuildings()) {
                        LatLng latLngGD = new LatLng(dto.getCenterLatitude(), dto.getCenterLongitude());
                        latLngGD = CommunityParkUtil.coordinateConverter(latLngGD);
                        MarkerOptions markerOptionsGD = new MarkerOptions().position(latLngGD)
                                .icon(bdA).perspective(false).anchor(0.5f, 0.5f)
                                .zIndex(5).draggable(false);

                        // 在地图上添加Marker，并显示
                        Marker markerGD = (Marker) mBaiduMap.addOverlay(markerOptionsGD);
                        Bundle bundleGD = new Bundle();
                        bundleGD.putString("building", GsonHelper.toJson(dto));
                        markerGD.setExtraInfo(bundleGD);

                        markers.add(markerGD);
                    }
                    showDialog(markers.get(0), title, shopAddress, new OnMarkerDetailRedirect() {
                        @Override
                        public void onMarkerDetailRedirect() {
                            // The redirect opens the shop URL in the in-app browser and does
                            // nothing when it is blank.
                            if (Utils.isNullString(shopDTO.getAppUserShopUrl()))
                                return;
                            String url = new Action2Router.Route("zl://browser/i")
                                    .withParam("url", shopDTO.getAppUserShopUrl())
                                    .build();
                            com.taltevo.android.router.Router.open(CommunityMapActivity.this, url);
                        }
                    });
                    break;
                default:
                    break;
            }
            // Search mode returns before outlines are stored or the map-click listener is set, so
            // taps on the bare map do nothing there.
            return;
        }
        // With no buildings in the data, no outlines are stored and no map-click listener is set.
        if (!CollectionUtils.isNotEmpty(communityMapInitDataDTO.getBuildings())) {
            return;
        }
        for (CommunityMapBuildingDTO dto : communityMapInitDataDTO.getBuildings()) {
            //需要把点添加到图层的具体位置
            if (!CollectionUtils.isNotEmpty(dto.getGeos())) {
                continue;
            }
            // Buildings without geo points were skipped above, so they never respond to taps.
            List<CommunityMapBuildingGeoDTO> buildingGeoDTOs = dto.getGeos();
            List<LatLng> geoDTOList = new ArrayList<LatLng>();
            for (CommunityMapBuildingGeoDTO dtoGeo : buildingGeoDTOs) {
                LatLng latLng = new LatLng(dtoGeo.getLatitude(), dtoGeo.getLongitude());
                latLng = CommunityParkUtil.coordinateConverter(latLng);
                geoDTOList.add(latLng);
            }
            points.put(dto, geoDTOList);
        }

        //监听地图的点击
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                // Returning false leaves POI taps unhandled here.
                return false;
            }

            @Override
            public void onMapClick(LatLng point) {
                // The first outline containing the tapped point wins; HashMap iteration order is
                // unspecified, so when outlines overlap, which building responds is not fixed.
                for (Map.Entry<CommunityMapBuildingDTO, List<LatLng>> map : points.entrySet()) {
                    if (SpatialRelationUtil.isPolygonContainsPoint(map.getValue(), point)) {
                        final CommunityMapBuildingDTO dto = map.getKey();
                        // The marker goes at the building's converted center, not at the tapped
                        // point.
                        LatLng latLng = new LatLng(dto.getCenterLatitude(), dto.getCenterLongitude());

                        latLng = CommunityParkUtil.coordinateConverter(latLng);

                        //标记maker
                        if (mMarker != null) {
                            mMarker.remove();
                        }
                        MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                                .icon(bdA).perspective(false).anchor(0.5f, 0.5f)
                                .zIndex(5).draggable(false);

                        // 在地图上添加Marker，并显示
                        mMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
                        Bundle bundle = new Bundle();
                        bundle.putString("building", GsonHelper.toJson(dto));
                        mMarker.setExtraInfo(bundle);

                        if (!Utils.isNullString(dto.getAliasName())) {
                            title = dto.getAliasName();
                        } else if (!Utils.isNullString(dto.getName())) {
                            title = dto.getName();
                        }

                        mMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_pressed));
                        //弹出入驻信息
                        showDialog(mMarker, title, dto.getAddress(), new OnMarkerDetailRedirect() {
                            @Override
                            public void onMarkerDetailRedirect() {
                                BuildingDetailActivity.actionActivity(CommunityMapActivity.this, dto.getId(), title);
                            }
                        });
                        // Returning after the first match means one tap opens at most one dialog.
                        return;
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the search menu to the action bar.
        getMenuInflater().inflate(R.menu.menu_searchable, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem menuItem) {
        // The search item opens SearchActivity; any other item is passed to the base class, and
        // its result is returned.
        boolean ret = true;
        switch (menuItem.getItemId()) {
            case R.id.search:
                SearchActivity.actionActivity(this);
                break;

            default:
                ret = super.onOptionsItemMildSelected(menuItem);
                break;
        }
        return ret;
    }

    @Override
    protected void onPause() {
        // The MapView receives each lifecycle event from this activity, before the base class
        // handles it.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed first; the bitmap descriptors created with the fields are
        // recycled after it.
        mMapView.onDestroy();
        super.onDestroy();
        // 回收 bitmap 资源
        bdA.recycle();
        bdB.recycle();
        bdGround.recycle();
    }
}

/*
 * Shows a list of Image objects in a ViewPager, one page per picture, starting at the requested
 * index. The title shows the position, such as "2/3", when there is more than one picture. In
 * MODE_DELETABLE a menu item removes the current picture, and finish always returns the remaining
 * list under "images". Local files are decoded straight from disk; any other path is loaded
 * through RequestManager.
 */
package com.taltevo.android.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows pictures full screen, one page each, starting at the one given. In the deletable mode the current picture
 * can be removed, and the remaining list goes back to the caller in the extra "images".
 */
public class ImageViewerActivity extends BaseFragmentActivity {

    /**
     * The mode in which pictures can be removed.
     */
    public static final int MODE_DELETABLE = 0x2;

    private static final String KEY_IMAGES = "images";
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_MODE = "key_mode";
    private static final int MENU_DELETE = 1;

    private ViewPager mViewPager;
    private ArrayList<Image> mImages;
    private int mMode;
    private CharSequence mDefaultTitle;
    private final ImagePagerAdapter mAdapter = new ImagePagerAdapter();

    /**
     * A single URL opens in mode 0, which is not deletable, so no delete item appears and no
     * result is set.
     */
    public static void activeActivity(Context context, String url) {
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(url));
        activeActivity(context, images, 0, 0);
    }

    public static void activeActivity(Context context, ArrayList<Image> images, int index, int mode) {
        Intent intent = buildIntent(context, images, index, mode);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void activeActivityForResult(Activity activity, ArrayList<Image> images, int index, int requestCode, int mode) {
        activity.startActivityForResult(buildIntent(activity, images, index, mode), requestCode);
    }

    private static Intent buildIntent(Context context, ArrayList<Image> images, int index, int mode) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putParcelableArrayListExtra(KEY_IMAGES, images);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(KEY_MODE, mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        // A missing extra becomes an empty list, so the adapter and the title code never see null.
        mImages = getIntent().getParcelableArrayListExtra(KEY_IMAGES);
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        mMode = getIntent().getIntExtra(KEY_MODE, 0);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        mViewPager.setCurrentItem(getIntent().getIntExtra(KEY_INDEX, 0));
        mDefaultTitle = getTitle();
        updateTitle();
    }

    private void updateTitle() {
        if (mImages.size() > 1) {
            // Pages are counted from 1; the second of three pictures gives "2/3".
            setTitle((mViewPager.getCurrentItem() + 1) + "/" + mImages.size());
        } else {
            setTitle(mDefaultTitle);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mMode == MODE_DELETABLE) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.button_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == MENU_DELETE) {
            if (!mImages.isEmpty()) {
                // Removes the picture on the current page. A single picture keeps the default
                // title.
                mImages.remove(mViewPager.getCurrentItem());
                // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so the
                // removed picture's page does not stay on screen.
                mAdapter.notifyDataSetChanged();
                updateTitle();
            }
            // Removing the last picture closes the screen, and finish returns an empty list.
            if (mImages.isEmpty()) {
                finish();
            }
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void finish() {
        // Setting the result here covers every way of leaving, including the back button and
        // deleting the last picture.
        if (mMode == MODE_DELETABLE) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra(KEY_IMAGES, mImages);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            NetworkImageView imageView = new NetworkImageView(container.getContext());
            String path = mImages.get(position).urlPath;
            File file = path == null ? null : new File(path.startsWith("file://") ? path.substring("file://".length()) : path);
            if (file != null && file.isFile()) {
                // The file is decoded at full size.
                imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            } else {
                RequestManager.applyPortrait(imageView, R.drawable.bg_default_grey, path);
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

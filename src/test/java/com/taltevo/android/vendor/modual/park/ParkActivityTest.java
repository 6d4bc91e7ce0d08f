/*
 * Drives ParkActivity through the app router under Robolectric and checks both the requests it
 * sends to PlatformServer and what it shows. ParkStandIn.start() runs before every test, signing
 * in user 10001 in the scene of company 3001 in community 2001 and forgetting earlier calls, so
 * lastCall only sees this test's requests. The open helper routes a URL and returns only after the
 * first card has loaded, and each test then works from that point: the lot query, a car search and
 * lock, and the recharge route with a blank plate.
 */
package com.taltevo.android.vendor.modual.park;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.stubs.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.taltevo.android.vendor.modual.park.ParkStandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parking screen (routes parking/query and park-service/parking-recharge) against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, so sign-in, scene and the call log start the same way every time.
        ParkStandIn.start();
    }

    private static ParkActivity open(String url) {
        // Fails with an AssertionError if the router has no match or starts another screen.
        ParkActivity park = ParkStandIn.route(url, ParkActivity.class);
        // The container is looked up once; the lambda polls this same ViewGroup on each pass.
        ViewGroup cards = (ViewGroup) park.findViewById(R.id.card_container);
        // await idles the main looper and polls every 10 ms for up to 10 s. Requiring exactly one
        // card whose status reads "未锁车" means both the card list and its lock info have arrived.
        ParkStandIn.await(() -> cards.getChildCount() == 1 && "未锁车".equals(text(cards, R.id.tv_lock_status)));
        return park;
    }

    @Test
    public void showsTheLotWithTheUsersCardsCarsAndRequests() {
        ParkActivity park = open("zl://parking/query?searchCarFlag=1");
        // ownerId 2001 is the communityId of the scene set in ParkStandIn.start().
        assertEquals("2001", PlatformServer.lastCall("/parking/listParkingLots").fields.get("ownerId"));
        Map<String, String> cards = PlatformServer.lastCall("/parking/getParkingCards").fields;
        assertEquals("community", cards.get("ownerType"));
        assertEquals("2001", cards.get("ownerId"));
        assertEquals("6001", cards.get("parkingLotId"));
        // organizationId 3001 is the company id from the scene's entity content.
        assertEquals("3001", cards.get("organizationId"));
        // The lock-info request carries the card's plate, so it is sent only after the cards have
        // loaded.
        assertEquals("粤B12345", PlatformServer.lastCall("/parking/getParkingCarLockInfo").fields.get("plateNumber"));

        assertEquals("一号停车场", text(park, R.id.tv_parking_lot_name));
        assertEquals(2, ParkActivity.parkinglotMode);
        View card = ((ViewGroup) park.findViewById(R.id.card_container)).getChildAt(0);
        assertEquals("粤B12345", text(card, R.id.tv_plate_number));
        // With the status "未锁车", the button offers the opposite action, "锁车".
        assertEquals("锁车", text(card, R.id.btn_lock));

        ViewGroup requests = (ViewGroup) park.findViewById(R.id.request_container);
        ViewGroup cars = (ViewGroup) park.findViewById(R.id.car_num_container);
        // Free space, requests, the car list and the apply button fill in after the card, so they
        // are awaited here rather than asserted right after open.
        ParkStandIn.await(() -> "空余车位：36个".equals(text(park, R.id.tv_free_space)) && requests.getChildCount() == 1
                && cars.getChildCount() == 2 && park.findViewById(R.id.btn_apply_card).getVisibility() == View.VISIBLE);
        // A request row joins the plate and its queue state with two spaces.
        assertEquals("粤B67890  排队中，第5位", ((TextView) requests.getChildAt(0)).getText().toString());
        // The car list holds the card's car at index 0 and the requested plate at index 1.
        assertEquals("粤B67890", ((TextView) cars.getChildAt(1)).getText().toString());
    }

    @Test
    public void findsACarAndLocksIt() {
        ParkActivity park = open("zl://parking/query?searchCarFlag=1");
        ViewGroup cars = (ViewGroup) park.findViewById(R.id.car_num_container);
        ParkStandIn.await(() -> cars.getChildCount() == 2);
        // Child 0 is the card's car; the location query below carries 粤B12345.
        cars.getChildAt(0).performClick();
        park.findViewById(R.id.btn_search_car).performClick();
        ParkStandIn.await(() -> "车辆位置：B2层A区018号车位".equals(text(park, R.id.tv_car_location)));
        assertEquals("粤B12345", PlatformServer.lastCall("/parking/getCarLocation").fields.get("plateNumber"));

        // Clears the lock-info call made while opening, so the closing call(...) can only be
        // satisfied by the request sent after the lock.
        PlatformServer.clearCalls();
        ((ViewGroup) park.findViewById(R.id.card_container)).getChildAt(0).findViewById(R.id.btn_lock).performClick();
        // The lock goes out asynchronously, so call(...) waits for it to arrive.
        Map<String, String> lock = ParkStandIn.call("/parking/lockParkingCar");
        assertEquals("粤B12345", lock.get("plateNumber"));
        assertEquals("6001", lock.get("parkingLotId"));
        // lockStatus "2" is what a tap sends while the card shows as unlocked.
        assertEquals("2", lock.get("lockStatus"));
        // The lock state is asked for again.
        ParkStandIn.call("/parking/getParkingCarLockInfo");
    }

    @Test
    public void theRechargeRouteHasNoCarSearchAndATemporaryFeeNeedsAPlate() {
        ParkActivity park = open("zl://park-service/parking-recharge");
        // The recharge route hides the car search that the query route uses.
        assertEquals(View.GONE, park.findViewById(R.id.search_car_container).getVisibility());

        ((EditText) park.findViewById(R.id.et_plate_number)).setText(" ");
        // The plate holds only a space, which counts as empty: a toast is shown and nothing is
        // started.
        park.findViewById(R.id.btn_temp_fee).performClick();
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        // Null from getNextStartedActivity means the tap started no screen.
        assertNull(shadowOf(park).getNextStartedActivity());
    }
}

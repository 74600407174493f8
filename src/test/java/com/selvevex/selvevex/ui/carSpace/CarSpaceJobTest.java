/*
 * Drives the car-space screens under Robolectric against the test server of the signed-in base
 * class. Spaces are seeded through ParkingSpaceApi.addParkingSpace, then the list activity is
 * opened and its rows are waited for before any tap. openWizard chains the seeding, the list and
 * the row's publish button into the share activity, whose fragments page finds by class, while
 * addRange and pick drive the wheel pickers. The assertions read both the rows on screen and the
 * JSON the server stored, so each test checks the request the app sent as well as what it shows.
 */
package com.selvevex.selvevex.ui.carSpace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.lib.WheelView;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.SignedInTestBase;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.service.ParkingSpaceApi;
import com.selvevex.selvevex.ui.carSpace.fragment.PriceFragment;
import com.selvevex.selvevex.ui.carSpace.fragment.SureFragment;
import com.selvevex.selvevex.ui.carSpace.fragment.TimeFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My car spaces (list, delete and its refusal), adding one with photos, and the share wizard (dates, weekdays, daily ranges, fees, summary). */
public class CarSpaceJobTest extends SignedInTestBase {

    /** The user has offered a space of the first park (as the add screen would send it). */
    private void addSpace(String code) throws Exception {
        // The parts are built by hand so the space exists on the server before any screen opens;
        // code is the only part that changes between calls.
        MultipartEntity entity = new MultipartEntity();
        entity.addPart("parkId", new StringBody("bd1879d2-bc89-48e5-9e46-927d0f4ec56f"));
        entity.addPart("areaId", new StringBody("a1"));
        entity.addPart("level", new StringBody("-1"));
        entity.addPart("code", new StringBody(code));
        entity.addPart("idCards", new ByteArrayBody(new byte[]{1}, "id.jpg"));
        entity.addPart("parkingSpacePhotos", new ByteArrayBody(new byte[]{2}, "space.jpg"));
        // The callback goes to a main-looper handler, and done is set only when arg1 is 1, so a
        // failed add leaves the wait below unsatisfied.
        final AtomicBoolean done = new AtomicBoolean();
        ParkingSpaceApi.addParkingSpace(entity, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                done.set(msg.arg1 == 1);
            }
        });
        waitUntil(done::get);
    }

    /**
     * setup takes the activity through its create and resume steps; the wait then requires exactly
     * count rows, so each caller must know how many spaces it seeded.
     */
    private MyCarSpaceActivity openMine(int count) throws Exception {
        final MyCarSpaceActivity mine = Robolectric.buildActivity(MyCarSpaceActivity.class).setup().get();
        waitUntil(() -> rows(mine.loadMoreListView) == count);
        return mine;
    }

    @Test
    public void deleteMySpaceButNotASharedOne() throws Exception {
        addSpace("D001");
        addSpace("D002");
        // Index 1 is the second space added, D002; marking the server copy as shared before the
        // list loads makes the list show it in the shared state.
        server.getCarSpaces().get(1).put("shareStatus", "共享中");
        final MyCarSpaceActivity mine = openMine(2);
        // The list puts D002 at row 0, ahead of D001, as the asserts check.
        View shared = row(mine.loadMoreListView, 0);
        assertEquals("D002", ((TextView) shared.findViewById(R.id.parkNum)).getText().toString());
        assertEquals("取消共享", ((TextView) shared.findViewById(R.id.right)).getText().toString());
        // The left button starts a delete; after the confirmation the shared space is refused with
        // a toast and the server still holds both spaces.
        click(shared.findViewById(R.id.left));
        confirmAlert();
        waitUntil(() -> "车位已经共享，无法删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.getCarSpaces().size());

        // Row 1 is D001, still in its approved state; deleting it removes it from both the server
        // and the list, which leaves D002 at index 0.
        View own = row(mine.loadMoreListView, 1);
        assertEquals("审核通过", ((TextView) own.findViewById(R.id.parkStatus)).getText().toString());
        click(own.findViewById(R.id.left));
        confirmAlert();
        waitUntil(() -> server.getCarSpaces().size() == 1 && rows(mine.loadMoreListView) == 1);
        assertEquals("D002", server.getCarSpaces().get(0).getString("code"));
    }

    /**
     * The wizard's pages are told apart only by fragment class: the view of the first attached
     * fragment of cls is returned, and an AssertionError naming the class is thrown when none is
     * attached.
     */
    private static View page(CarSpaceShareActivity share, Class<? extends Fragment> cls) {
        for (Fragment f : share.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getName());
    }

    /**
     * The first wheel takes first and the second wheel takes second; for example, pick(times,
     * R.id.start_rl, 8, 0) sets index 8 and 0, which the share label later shows as 08:00.
     */
    private static void pick(Activity activity, int row, int first, int second) {
        click(activity.findViewById(row));
        ((WheelView) activity.findViewById(R.id.options1)).setCurrentItem(first);
        ((WheelView) activity.findViewById(R.id.options2)).setCurrentItem(second);
        confirmPicker(activity);
    }

    /** A daily share range through the time picker screen the first page opens. */
    private static void addRange(CarSpaceShareActivity share, int fromHour, int toHour) {
        // The share row of the time page starts the time picker screen, which next returns; the
        // range is saved there and hands control back to the time page.
        click(page(share, TimeFragment.class).findViewById(R.id.share_rl));
        TimePickerActivity times = next(share, TimePickerActivity.class);
        pick(times, R.id.start_rl, fromHour, 0);
        pick(times, R.id.end_rl, toHour, 0);
        click(times.findViewById(R.id.save));
        // The screen finishes even when the range is then refused, because the overlap test still
        // passes this assert before it reads the refusal toast.
        assertTrue(times.isFinishing());
    }

    /**
     * One space is seeded, so the list must show exactly one row, and its right button, labelled
     * for publishing, opens the wizard.
     */
    private CarSpaceShareActivity openWizard() throws Exception {
        addSpace("D001");
        MyCarSpaceActivity mine = openMine(1);
        View row = row(mine.loadMoreListView, 0);
        assertEquals("发布共享", ((TextView) row.findViewById(R.id.right)).getText().toString());
        click(row.findViewById(R.id.right));
        return next(mine, CarSpaceShareActivity.class);
    }

    @Test
    public void shareWizardPublishesSpace() throws Exception {
        CarSpaceShareActivity share = openWizard();
        View time = page(share, TimeFragment.class);
        // Saving before any date is picked is refused with the start-time toast, so the page
        // checks its input before moving on.
        click(time.findViewById(R.id.save));
        assertEquals(share.getString(R.string.please_select_start_time), ShadowToast.getTextOfLatestToast());
        // Each picker is confirmed without turning its wheels, so start and end keep their initial
        // choice.
        click(time.findViewById(R.id.start_rl));
        confirmPicker(share);
        click(time.findViewById(R.id.end_rl));
        confirmPicker(share);
        // A range from 8 to 10 fills the share label as 08:00-10:00; save then moves on to the fee
        // page.
        addRange(share, 8, 10);
        assertEquals("08:00-10:00", ((TextView) time.findViewById(R.id.share_tv)).getText().toString());
        click(time.findViewById(R.id.save));

        // Each fee field is the edittext inside the quantity1 or quantity2 layout; the 2 entered
        // first is what the server later stores as the first intervalFee, 2.0.
        View price = page(share, PriceFragment.class);
        ((EditText) price.findViewById(R.id.quantity1).findViewById(R.id.edittext)).setText("2");
        ((EditText) price.findViewById(R.id.quantity2).findViewById(R.id.edittext)).setText("1");
        click(price.findViewById(R.id.save));
        // The summary page shows the code of the seeded space.
        View sure = page(share, SureFragment.class);
        assertEquals("D001", ((TextView) sure.findViewById(R.id.carSpace)).getText().toString());
        click(sure.findViewById(R.id.save));

        // The server copy turns to the shared state only once the publish request is handled; its
        // shareInterval then holds the single range as [08:00-10:00].
        waitUntil(() -> "共享中".equals(server.getCarSpaces().get(0).getString("shareStatus")));
        JSONObject shared = server.getCarSpaces().get(0);
        assertEquals("[08:00-10:00]", shared.get("shareInterval").toString());
        assertEquals(2.0, shared.getJSONArray("chargeStandardRequests").getJSONObject(0).getDoubleValue("intervalFee"), 0);
        waitUntil(() -> "共享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void overlappingShareRangeRefused() throws Exception {
        CarSpaceShareActivity share = openWizard();
        // The range from 8 to 10 is accepted; the range from 9 to 11 starts inside it, so it is
        // refused with the repeat toast and the label still shows only the first range.
        addRange(share, 8, 10);
        addRange(share, 9, 11);
        assertEquals(share.getString(R.string.repeat_time_tips), ShadowToast.getTextOfLatestToast());
        assertEquals("08:00-10:00", ((TextView) page(share, TimeFragment.class).findViewById(R.id.share_tv)).getText().toString());
        // a range over midnight overlaps one that ends late in the evening
        addRange(share, 20, 23);
        // The toast is cleared so that the assert below cannot pass on the earlier refusal.
        ShadowToast.reset();
        // A range from 22 to 2 wraps past midnight, covering 22:00-24:00 and 00:00-02:00; its
        // 22:00-23:00 part lies inside the range from 20 to 23, so it is refused.
        addRange(share, 22, 2);
        assertEquals(share.getString(R.string.repeat_time_tips), ShadowToast.getTextOfLatestToast());
    }

    /** Picks a gallery picture for the row the screen asks for; the crop screen hands its path back. */
    private static void photo(AddCarSpaceActivity add, int rowId) throws Exception {
        // Tapping the row opens a choice dialog; taking item 0 starts the gallery pick for a
        // result.
        click(add.findViewById(rowId));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The URI is keyed by rowId, so the two photo rows never share one registered stream.
        android.net.Uri picture = android.net.Uri.parse("content://media/external/images/media/" + rowId);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // A real 4x3 PNG is encoded so the app can read a picture; its byte count is kept to
        // compare with the file that reaches the crop step.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(add.getContentResolver()).registerInputStream(picture, new java.io.ByteArrayInputStream(png.toByteArray()));
        // Once the gallery returns the URI, the app writes the stream to a file and starts the
        // crop screen with that file's path in image-path; the file's length must equal the PNG's
        // size.
        ShadowActivity.IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
        String cropped = crop.intent.getStringExtra("image-path");
        assertTrue(new java.io.File(cropped).length() == png.size());
        // Returning the same path as the crop result is what attaches the photo to the row.
        shadowOf(add).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("image-path", cropped));
    }

    @Test
    public void addSpaceWithPhotos() throws Exception {
        final AddCarSpaceActivity add = Robolectric.buildActivity(AddCarSpaceActivity.class).setup().get();
        // An empty form is refused first for the missing park.
        click(add.findViewById(R.id.save));
        assertEquals(add.getString(R.string.please_select_parking), ShadowToast.getTextOfLatestToast());

        // The park row starts the park list for a result with PARAM_KEY set to space; the list is
        // built from that same intent, so it runs in the mode the add screen asked for.
        click(add.findViewById(R.id.park_name_rl));
        ShadowActivity.IntentForResult choose = shadowOf(add).getNextStartedActivityForResult();
        assertEquals("space", choose.intent.getStringExtra("PARAM_KEY"));
        final com.selvevex.selvevex.ui.park.ParkListActivity parks =
                Robolectric.buildActivity(com.selvevex.selvevex.ui.park.ParkListActivity.class, choose.intent).setup().get();
        final ListView list = parks.findViewById(R.id.content);
        // Three parks load; tapping the named one sets the list's result, which is handed to the
        // add screen as if the list had finished.
        waitUntil(() -> rows(list) == 3);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Park && "民族广场地下停车场".equals(((Park) item).getName())) list.performItemClick(null, i, i);
        }
        shadowOf(add).receiveResult(choose.intent, shadowOf(parks).getResultCode(), shadowOf(parks).getResultIntent());
        assertEquals("民族广场地下停车场", add.park_name_tv.getText().toString());

        // The floor dialog is confirmed with its default, so the stored level is later compared
        // with the floor label rather than with a fixed value.
        click(add.findViewById(R.id.floor_rl));
        confirmAlert();
        click(add.findViewById(R.id.area_rl));
        // The area picker appears only after its areas load, hence the wait for its first wheel;
        // the default choice shows A区, whose id the server stores as a1.
        waitUntil(() -> add.findViewById(R.id.options1) != null);
        confirmPicker(add);
        assertEquals("A区", add.area_tv.getText().toString());
        add.car_space_et.setText("E001");
        add.name_et.setText("张三");
        add.phone_et.setText("13800138000");
        // With every text field filled, save is refused next for the missing ID photo.
        click(add.findViewById(R.id.save));
        assertEquals(add.getString(R.string.please_upload_identify), ShadowToast.getTextOfLatestToast());
        android.content.pm.ResolveInfo gallery = new android.content.pm.ResolveInfo();   // the device has a gallery
        gallery.activityInfo = new android.content.pm.ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(add.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        photo(add, R.id.identify_rl);
        photo(add, R.id.car_space_photo_rl);
        // With both photos present, save uploads and finishes the screen; the server copy holds
        // the code, the area id, the floor label as level and the contact name.
        click(add.findViewById(R.id.save));

        waitUntil(() -> add.isFinishing());
        JSONObject space = server.getCarSpaces().get(0);
        assertEquals("E001", space.getString("code"));
        assertEquals("a1", space.getString("areaId"));
        assertEquals(add.floor_tv.getText().toString(), space.getString("level"));
        assertEquals("张三", space.getString("contactName"));
        assertEquals(add.getString(R.string.public_success), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the profile screen opened from the Me tab's first row. Fields are filled from the server,
 * then edited: names, email, a date from a DatePickerDialog, sex from a list dialog, and an
 * avatar. The avatar comes from a gallery pick and then a crop, each faked through the activity's
 * for-result intents. The top-right button is pressed once to start editing and again to save.
 * After the save, the tests check the upload, the shared userInfo, the shown fields and the edit
 * lock. A second test checks email validation and that an empty email can be saved.
 */
package com.telravan.rollclass.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.example.classroom.ClassroomServer.Upload;
import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.fragment.MeTabCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** Me → 个人信息: the profile from the server, edited and saved. */
public class PersonInfoActivityTest extends MeTabCase {

    /**
     * Waiting for the school field to be non-empty is the sign that the profile request has
     * answered, so later reads see server values rather than the layout's defaults.
     */
    private static PersonInfoActivity openProfile() {
        MainMenuActivity main = meTab("13800000001", "123456");
        meRow(main, 0);
        PersonInfoActivity info = next(main, PersonInfoActivity.class);
        waitFor(() -> text(info, R.id.et_person_info_school).length() > 0);
        return info;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A picture file handed back as the gallery would, then cropped as the crop app would. */
    private static void pickAvatar(PersonInfoActivity info) throws IOException {
        // A real 40×40 PNG is written to the cache directory so that the file Uri handed back has
        // bytes behind it for the crop and the upload.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        info.findViewById(R.id.iv_person_info_head).performClick();
        // Tapping the head image must start an ACTION_PICK for a result. Its result carries the
        // picture's Uri, and the activity answers it by starting a crop on that same Uri.
        IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(picture), crop.intent.getData());
        // The crop intent names its output file in EXTRA_OUTPUT. Copying the picture there does
        // what a crop app would, and the RESULT_OK with null data tells the activity to read that
        // file.
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picture.toPath(), new File(cropped.getPath()).toPath());
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void editedProfileIsSavedAndShownAgainFromTheServer() throws IOException {
        PersonInfoActivity info = openProfile();
        assertEquals("小明", text(info, R.id.et_person_info_name));
        assertEquals("王小明", text(info, R.id.et_person_info_realname));
        assertEquals("2011-03-15", text(info, R.id.tv_person_info_birth));
        assertEquals("男", text(info, R.id.tv_person_info_sex));
        assertEquals("北京市北京市海淀区海淀实验中学初一初一(1)班", text(info, R.id.et_person_info_school));

        // The first top-right tap only switches the fields to editable. Without it, setText would
        // still work on the views, but the next tap would not save.
        info.findViewById(R.id.iv_top_right).performClick();
        ((EditText) info.findViewById(R.id.et_person_info_name)).setText("小红");
        ((EditText) info.findViewById(R.id.et_person_info_realname)).setText("李小红");
        ((EditText) info.findViewById(R.id.et_person_info_email)).setText("xiaohong@example.com");
        info.findViewById(R.id.tv_person_info_birth).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 is March, matching the loaded 2011-03-15.
        assertEquals(2011, date.getDatePicker().getYear());
        assertEquals(2, date.getDatePicker().getMonth());
        // Picking 2005, month 2, day 9 is shown as 2005-3-9, without zero padding, unlike the
        // server's 2011-03-15.
        date.updateDate(2005, 2, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(info, R.id.tv_person_info_birth).equals("2005-3-9"));
        info.findViewById(R.id.tv_person_info_sex).performClick();
        // Item 1 of the sex list is the one that later reads 女.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        pickAvatar(info);
        info.findViewById(R.id.iv_top_right).performClick();

        // picImg turns into an http URL only once the avatar upload has been answered, so the
        // checks below wait on it.
        waitFor(() -> ApplicationContext.userInfo.picImg.startsWith("http://"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The first upload recorded by the test server must be the avatar, sent under the field
        // name headPic and not empty.
        Upload avatar = server.uploads().get(0);
        assertEquals("headPic", avatar.field());
        assertTrue(avatar.bytes().length > 0);
        assertEquals("小红", ApplicationContext.userInfo.mobileUseRName);
        assertEquals("李小红", text(info, R.id.et_person_info_realname));
        assertEquals("xiaohong@example.com", text(info, R.id.et_person_info_email));
        assertEquals("2005-3-9", text(info, R.id.tv_person_info_birth));
        assertEquals("女", text(info, R.id.tv_person_info_sex));
        // After a successful save the fields are locked again.
        assertFalse(info.findViewById(R.id.et_person_info_name).isEnabled());
    }

    @Test
    public void anInvalidEmailIsRefusedAndAnEmptyOneSavedKeepingTheAge() {
        PersonInfoActivity info = openProfile();
        info.findViewById(R.id.iv_top_right).performClick();
        EditText email = info.findViewById(R.id.et_person_info_email);
        // An address with nothing after @ is refused with a toast. The field stays enabled, so the
        // screen is still in edit mode.
        email.setText("xiaoming@");
        info.findViewById(R.id.iv_top_right).performClick();
        assertEquals("邮箱输入不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(email.isEnabled());

        // An empty email passes validation and is saved, which also locks the field.
        email.setText("");
        info.findViewById(R.id.iv_top_right).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(email.isEnabled());
        // Waiting for outstanding requests lets any reload after the save finish, so the grade
        // field is read in its final state. It still shows 13.
        waitForRequests();
        assertEquals("13", text(info, R.id.tv_person_info_grade));
    }
}

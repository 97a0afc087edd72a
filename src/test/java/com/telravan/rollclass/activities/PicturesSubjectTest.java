/*
 * Exercises the photo homework screen against a seeded media store. Setup writes eight JPEGs into
 * the album. openHomework reaches PicturesSubject through the course page's bridge, and openAlbum,
 * tap and confirm drive the album picker. The first test checks that the chosen photos are
 * uploaded and that the answer sheet follows. The second checks the six-photo limit across two
 * visits to the album. The static PicturesSubject.imgList carries the chosen paths from one visit
 * to the next.
 */
package com.telravan.rollclass.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.classroom.ClassroomServer.Upload;
import com.telravan.rollclass.PageTestCase;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.user.AnswerSheet;
import com.telravan.rollclass.activities.user.UserPrepareActivity;
import com.telravan.rollclass.utils.AlbumHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Doing and handing in homework (J18): photos from the album, their upload, then the answer sheet. */
public class PicturesSubjectTest extends PageTestCase {

    /**
     * Set by openHomework; confirm pauses and resumes it so that the screen shows what the album
     * returned.
     */
    private ActivityController<PicturesSubject> photos;
    /**
     * The course screen the homework is started from; started() reads the intent it launched.
     */
    private UserPrepareActivity mine;

    /** Eight 1200×900 photos in the phone's album, on a mounted SD card. */
    @Before
    public void takePhotos() throws Exception {
        // Marked mounted so that code checking the SD card state finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < 8; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "page" + i + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
            // The insert only creates a row; its DATA column gives the file path, which is filled
            // below.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            File file;
            try (Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                row.moveToFirst();
                file = new File(row.getString(0));
            }
            // The DCIM/Camera folder may not exist yet in the test file system.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each photo is a blank 1200×900 bitmap saved as JPEG at quality 90, so its width
                // can be checked after upload.
                Bitmap.createBitmap(1200, 900, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // The album is read once a process; this test's photos stand in a new one.
        AlbumHelper.getHelper().init(RuntimeEnvironment.getApplication());
        AlbumHelper.getHelper().getImagesBucketList(true);
    }

    /** My courses → a lesson's homework that wants photos of the written answers. */
    private PicturesSubject openHomework() throws Exception {
        mine = fromStudyTab(R.id.me_course, UserPrepareActivity.class);
        // Loads the lesson details page so that the bridge call below acts on course 301, class
        // 701 and detail 501.
        follow(page(mine, R.id.wv_user_course_webview), "myDetails.html?courseId=301&classId=701&detailIds=501");
        // With isNeedPicture "1" and commitQuesState "false", the bridge starts PicturesSubject,
        // and started() then picks that launch up.
        this.<UserPrepareActivity.JavaScriptinterface>android(page(mine, R.id.wv_user_course_webview)).toAnswerSheet(new JSONObject()
                .put("commitQuesState", "false").put("isNeedPicture", "1").put("outLineId", "401").put("baseOutLineDetailId", "501")
                .put("courseId", "301").put("hrefStr", "answerSheet.html?userId=10001&baseOutlineId=401&baseOutLineDetailId=501&courseId=301")
                .toString());
        // Builds the screen from the captured intent and keeps the controller for later lifecycle
        // calls.
        photos = Robolectric.buildActivity(PicturesSubject.class, started(mine, PicturesSubject.class)).setup();
        return photos.get();
    }

    /** "+" → gallery → the album: its grid of photos. */
    private ImageGridActivity openAlbum(PicturesSubject subject) {
        GridView grid = subject.findViewById(R.id.gv_img_grid_view);
        // The add cell is the grid's last item; tapping it opens the camera/gallery chooser.
        grid.performItemClick(grid.getChildAt(grid.getCount() - 1), grid.getCount() - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_picture_choice_gallery).performClick();
        ImageAlbumShowActivity album = next(subject, ImageAlbumShowActivity.class);
        ((GridView) album.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        // The bucket click opens this grid; all eight photos share one folder, so bucket 0 holds
        // them.
        return next(album, ImageGridActivity.class);
    }

    /**
     * Clicks each named grid child in turn, then idles so that the counter and any toast are
     * updated before the caller asserts.
     */
    private static void tap(ImageGridActivity album, int... photos) {
        for (int photo : photos) {
            ((GridView) album.findViewById(R.id.gridview)).getChildAt(photo).performClick();
        }
        idle();
    }

    /** The album's "完成", back on the photo screen. */
    private void confirm(ImageGridActivity album) {
        album.findViewById(R.id.tv_bt).performClick();
        // Pausing and resuming the photo screen is how it shows the photos the album returned.
        photos.pause().resume();
    }

    private static String count(ImageGridActivity album) {
        // The counter reads as chosen over the limit, e.g. "2/6".
        return ((TextView) album.findViewById(R.id.tv_number)).getText().toString();
    }

    @Test
    public void photographedHomeworkIsUploadedThenAnswered() throws Exception {
        PicturesSubject subject = openHomework();
        assertEquals("课时作业", ((TextView) subject.findViewById(R.id.tv_top_title)).getText().toString());
        // The hand-in button is hidden while no photo is chosen.
        assertEquals(View.GONE, subject.findViewById(R.id.to_task).getVisibility());
        ImageGridActivity album = openAlbum(subject);
        tap(album, 0, 1);
        // Two photos chosen out of a limit of six.
        assertEquals("2/6", count(album));
        confirm(album);
        assertTrue(album.isFinishing());
        assertEquals(View.VISIBLE, subject.findViewById(R.id.to_task).getVisibility());

        subject.findViewById(R.id.to_task).performClick();
        AnswerSheet sheet = next(subject, AnswerSheet.class);
        // Handing in uploads each chosen photo once, hence two uploads.
        assertEquals(2, server.uploads().size());
        for (Upload upload : server.uploads()) {
            Bitmap sent = BitmapFactory.decodeByteArray(upload.bytes(), 0, upload.bytes().length);
            // The 1200-pixel-wide photos arrive 600 wide, so they are halved before upload.
            assertEquals(600, sent.getWidth());
        }

        WebView page = page(sheet, R.id.wv_answer_sheet);
        // The sheet loads the local answerSheet.html asset with the hrefStr query given in
        // openHomework.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("file:///android_asset/myCourse/answerSheet.html?userId=10001"));
        JSONArray questions = data(post(page, "getAnswerSheetC", new JSONObject().put("baseOutLineDetailId", "501")));
        // The server returns two questions for detail 501.
        assertEquals(2, questions.length());
        AnswerSheet.JavaScriptinterface android = android(page);
        // openCatalog switches the screen title to the answer-sheet view.
        android.openCatalog();
        idle();
        assertEquals("答题卡", ((TextView) sheet.findViewById(R.id.tv_top_title)).getText().toString());
        // Answers questions 9001 and 9002; the server grades one of them right.
        JSONObject result = data(post(page, "commitAnswerSheetC", new JSONObject().put("courseId", "301")
                .put("baseOutlineId", "401").put("baseOutLineDetailId", "501").put("answers", "{\"9001\":\"A\",\"9002\":\"C\"}")))
                .getJSONObject(0);
        assertEquals(1, result.getInt("rightCount"));
        // Committing closes the photo screen and sets the static refresh flag that the course
        // screen reads.
        android.commitQuesState();
        assertTrue(subject.isFinishing());
        assertTrue(UserPrepareActivity.isRefresh);

        // The results page: Back leaves, never returning to the answered questions.
        follow(page, "statistical_results.html?b=501&c=301");
        // true means Back was consumed; the WebView did not go back, and the sheet finishes
        // instead.
        assertTrue(sheet.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, shadowOf(page).getGoBackInvocations());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void atMostSixPhotos() throws Exception {
        PicturesSubject subject = openHomework();
        ImageGridActivity album = openAlbum(subject);
        // The seventh tap is refused with the limit toast, and the counter stays at six.
        tap(album, 0, 1, 2, 3, 4, 5, 6);
        assertEquals("最多选择6张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("6/6", count(album));
        // Tapping 4 and 5 again deselects them, which leaves four photos.
        tap(album, 4, 5);
        confirm(album);
        assertEquals(4, PicturesSubject.imgList.size());

        // Four chosen already: a further three are refused together.
        album = openAlbum(subject);
        // On reopening, the album counts the four photos already chosen.
        assertEquals("4/6", count(album));
        // After three more taps the counter reads 6/6, yet confirming is still refused and imgList
        // stays at four.
        tap(album, 5, 6, 7);
        assertEquals("6/6", count(album));
        // Cleared so that the toast checked next can only come from the confirm click.
        ShadowToast.reset();
        album.findViewById(R.id.tv_bt).performClick();
        idle();
        assertEquals("最多选择6张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(album.isFinishing());
        assertEquals(4, PicturesSubject.imgList.size());
        // Deselecting photo 7 lets the confirm pass, and imgList reaches exactly six.
        tap(album, 7);
        confirm(album);
        assertEquals(6, PicturesSubject.imgList.size());

        // With six, the grid offers no "+" any more.
        GridView grid = subject.findViewById(R.id.gv_img_grid_view);
        // With six photos, position 6 is the add cell, and its image is GONE.
        assertEquals(View.GONE, grid.getAdapter().getView(6, null, grid).findViewById(R.id.item_grida_image).getVisibility());
    }
}

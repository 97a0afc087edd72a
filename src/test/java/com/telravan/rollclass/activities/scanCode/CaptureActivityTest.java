/*
 * Drives the scanner screen under Robolectric and checks what each scanned code leads to. Each
 * test logs in, or stays a guest, and opens the scanner. It then feeds a QR code that ZXing
 * renders into a PNG and hands back as a gallery pick, and checks the screen, dialog or toast that
 * follows. A code is HOST plus a prefix and an id, and the prefix picks the branch the scanner
 * takes. The helpers build on each other: scanner yields the activity, scan clicks its picture
 * button, and scan answers the pick with the file that picture writes. The private judgeCode and
 * recode are also called directly through reflection.
 */
package com.telravan.rollclass.activities.scanCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telravan.rollclass.AppTestCase;
import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.activities.PicturesSubject;
import com.telravan.rollclass.activities.codeDisplay.RealVideoActivity;
import com.telravan.rollclass.activities.coursecenter.CourseListActivity;
import com.telravan.rollclass.activities.login.LoginActivityNew;
import com.telravan.rollclass.activities.practice.PracticeDisplayActivity;
import com.telravan.rollclass.activities.user.AnswerSheet;
import com.telravan.rollclass.activities.user.ErrorsSubjectDdetailsActivity;
import com.telravan.rollclass.activities.user.UserCodeToContent;
import com.telravan.rollclass.activities.user.UserPrepareActivity;
import com.telravan.rollclass.utils.SQLiteUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.Charset;

import javax.imageio.ImageIO;

/** The scanner: a code picked as a picture from the gallery, decoded by ZXing, and what each kind of code opens. */
public class CaptureActivityTest extends AppTestCase {

    /**
     * Prefix of every code in these tests. The judgeCode test shows that a text with another
     * parameter name, or a bare code, gives kind 0.
     */
    public static final String HOST = "http://www.classroom.example/j.htm?m=";

    /** A picture of the QR code of the text (white when the text is null), under 400 px high as a gallery copy is. */
    public static File picture(String text) throws Exception {
        // A new BitMatrix has every bit clear, and the loop below paints clear bits white. So a
        // null text gives a square with no code in it.
        BitMatrix matrix = text == null ? new BitMatrix(300, 300) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // TYPE_INT_RGB has no alpha channel, so setRGB takes plain RRGGBB values: set bits
                // become black and clear bits white.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        // createTempFile gives each call its own path, so a later scan in the same test never
        // reads an earlier picture.
        File file = File.createTempFile("qrcode", ".png");
        // PNG is lossless, so the module edges stay exactly black and white for the decoder.
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Logs in, then opens the scanner from the main screen's bottom bar. */
    public static CaptureActivity scanner(String phone, String password) {
        logIn(phone, password);
        // setup takes the main screen through create, start and resume, so its views exist before
        // the click.
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        main.findViewById(R.id.rb_sys).performClick();
        return next(main, CaptureActivity.class);
    }

    /** Picks the picture of the code from the gallery, as the scanner's picture button asks. */
    public static void scan(CaptureActivity capture, String text) {
        capture.findViewById(R.id.openPic).performClick();
        // The picture button starts the gallery for a result. The request is read so that its
        // intent can be handed back below with a matching request code.
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        // Robolectric also queues a startActivityForResult as a plain started activity. Draining
        // it here keeps later getNextStartedActivity checks, such as the browser check or the
        // final null check, from seeing the gallery intent.
        shadowOf(capture).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        try {
            // receiveResult delivers the pick to the scanner's onActivityResult, with a file URI
            // as the chosen image.
            shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(text))));
        } catch (Exception e) {
            // The checked I/O failure is wrapped so that scan can run inside Runnable lambdas such
            // as toastAfter's.
            throw new AssertionError(e);
        }
    }

    /**
     * The dialog can appear after scan returns, so this waits until the latest dialog carries
     * exactly this message, not just any dialog. String.valueOf turns a null message into the text
     * "null" instead of throwing.
     */
    private static AlertDialog dialogSaying(String message) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, String label) {
        // All three button slots are searched because each dialog puts its labels in different
        // slots. The label must match exactly, and a missing button fails the test.
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null && label.equals(button.getText().toString())) {
                button.performClick();
                // Idling the main looper runs whatever the click posted, such as the next activity
                // start, before the caller checks for it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static String toastAfter(Runnable action) {
        // Clearing first means the wait below stops only on a toast that the action raised, not on
        // one left from an earlier step.
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void webLinkOpensTheBrowser() throws Exception {
        CaptureActivity capture = scanner("13800000001", "123456");
        scan(capture, "https://example.org/x");

        // The scanner finishes after handing off a web link, so waiting for that ensures the
        // browser intent has already been started.
        waitFor(capture::isFinishing);
        Intent browser = shadowOf(capture).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The view intent is marked browsable and carries the scanned URL unchanged as its data.
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://example.org/x", browser.getDataString());
    }

    @Test
    public void plainTextNoCodeAndTorchAreToldAndScanningGoesOn() throws Exception {
        CaptureActivity capture = scanner("13800000001", "123456");
        scan(capture, "hello 123");
        // Text that is neither a link nor a HOST code is shown in a dialog, and dismissing it
        // leaves the scanner open for the next scan.
        AlertDialog shown = dialogSaying("hello 123");
        press(shown, "知道了");
        assertFalse(capture.isFinishing());

        // A null text gives a blank picture, which brings the no-code toast instead of a dialog.
        assertEquals("未能识别图片中的二维码", toastAfter(() -> scan(capture, null)));
        // Only the camera feature is declared, not a flash, so the torch button answers that the
        // device has no flash.
        FeatureInfo camera = new FeatureInfo();
        camera.name = PackageManager.FEATURE_CAMERA;
        shadowOf(capture.getPackageManager()).addSystemAvailableFeature(camera);
        assertEquals("该设备不支持闪光灯", toastAfter(() -> capture.findViewById(R.id.iv_top_right).performClick()));
        assertFalse(capture.isFinishing());
        // None of the three cases starts another screen.
        assertEquals(null, shadowOf(capture).getNextStartedActivity());
    }

    @Test
    public void contentCodeOpensTheResourcePageAfterTheWait() throws Exception {
        CaptureActivity capture = scanner("13800000001", "123456");
        scan(capture, HOST + "PC1001");

        // A PC code goes through the wait screen. The scanner finishes and stores the code without
        // its prefix in ApplicationContext.contentPageCode, and the wait screen then opens the
        // resource page.
        NetworkScanWaitNewActivity wait = next(capture, NetworkScanWaitNewActivity.class);
        assertTrue(capture.isFinishing());
        assertEquals("PC1001", ApplicationContext.contentPageCode);
        RealVideoActivity page = next(wait, RealVideoActivity.class);
        // For goods id 1001 the resource page loads that goods page and takes its title from the
        // goods name. The view is also stored in the local history under the logged-in user's id.
        assertEquals("http://www.classroom.example/ssx-student/mWeb/goods/1001.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_real_video)).getLastLoadedUrl());
        assertEquals("语文·春", ((android.widget.TextView) page.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals("1001", SQLiteUtils.getInstance().getHistoryGoods("10001").get(0).goodsId);
    }

    @Test
    public void withdrawnOrUnboughtContentIsRefused() throws Exception {
        CaptureActivity capture = scanner("13800000001", "123456");
        // An unknown content id is refused with a toast before any screen opens, and the scanner
        // stays open.
        assertEquals("对不起，内容已下架", toastAfter(() -> scan(capture, HOST + "PC9999")));
        assertFalse(capture.isFinishing());

        // An unbought item gets past the scanner. The wait screen then refuses it, showing the
        // toast and finishing.
        scan(capture, HOST + "PC1002");
        NetworkScanWaitNewActivity wait = next(capture, NetworkScanWaitNewActivity.class);
        waitFor(wait::isFinishing);
        assertEquals("该内容需购买后才能查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classCodeBindsMyClass() throws Exception {
        CaptureActivity capture = scanner("13800000002", "654321");
        assertEquals("绑定班级成功", toastAfter(() -> scan(capture, HOST + "SC703")));
        assertTrue(capture.isFinishing());
        // A new scanner is needed because the first one has finished. The login from scanner()
        // still holds, so SC799 reaches the class lookup and fails there.
        CaptureActivity again = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        assertEquals("班级不存在", toastAfter(() -> scan(again, HOST + "SC799")));
    }

    @Test
    public void classCodeAsksAGuestToLogInFirst() throws Exception {
        // Built without logging in. A class code then starts the login screen for a result instead
        // of binding.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scan(capture, HOST + "SC701");

        // peek leaves the request queued, so the get on the next line can still read it.
        waitFor(() -> shadowOf(capture).peekNextStartedActivityForResult() != null);
        Intent login = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivityNew.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void practiceCodeTakesAPhotoAndUploadsTheAnswer() throws Exception {
        CaptureActivity capture = scanner("13800000001", "123456");
        scan(capture, HOST + "PQ9001");
        press(dialogSaying("请拍照上传答题结果，是否现在拍照？"), "是");

        // Answering yes starts the camera with an EXTRA_OUTPUT file URI. No camera runs here, so
        // the test writes a picture to that path itself. It then returns RESULT_OK with no data,
        // as a camera that wrote to EXTRA_OUTPUT does.
        Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.copy(picture("answer").toPath(), new File(output.getPath()).toPath());
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, null);
        press(dialogSaying("是否使用这张照片？"), "是");

        SubmitPhotosActivity photos = next(capture, SubmitPhotosActivity.class);
        photos.findViewById(R.id.bt_submit_photos_submit).performClick();
        PracticeDisplayActivity display = next(photos, PracticeDisplayActivity.class);
        // submiteAnswer is called on a bridge made for the display, as the page script would call
        // it. Its one upload carries the photo under the field checkPic0.
        display.new JavaScriptinterface(display).submiteAnswer();
        waitFor(() -> server.uploads().size() == 1);
        assertEquals("checkPic0", server.uploads().get(0).field());
        // finishActivity is run from the bridge thread, as a page would call it, and the finish
        // still takes effect.
        fromBridgeThread(display.new JavaScriptinterface(display)::finishActivity);
        assertTrue(display.isFinishing());
    }

    @Test
    public void courseCodeOffersToBuyOrOpensMyCourses() throws Exception {
        CaptureActivity capture = scanner("13800000002", "654321");
        // KC302 is not bought by this account, so the course list opens with the code and
        // ApplicationContext.topay is set. KC301 is bought, so a dialog offers my courses instead,
        // and confirming finishes the scanner.
        scan(capture, HOST + "KC302");
        CourseListActivity buy = next(capture, CourseListActivity.class);
        assertEquals("KC302", buy.getIntent().getStringExtra("courseCode"));
        assertTrue(ApplicationContext.topay);

        CaptureActivity again = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scan(again, HOST + "KC301");
        press(dialogSaying("该课程已购买，是否进入我的班级？"), "确定");
        next(again, UserPrepareActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void lessonExerciseCodeAsksToRedoTheTeachersHomework() throws Exception {
        CaptureActivity capture = scanner("13800000001", "123456");
        // A lesson that the teacher has set homework for asks whether to redo it. Choosing redo
        // opens the photo answer screen with lesson id 501 and an answer sheet URL that carries
        // the user id, then S=.
        scan(capture, HOST + "KSXT501");
        press(dialogSaying("老师对此课时已布置作业，是否重新答题？"), "重做");

        PicturesSubject photos = next(capture, PicturesSubject.class);
        assertTrue(photos.getIntent().getStringExtra("hrefStr").startsWith("answerSheet.html?userId=10001&S="));
        assertEquals("501", photos.getIntent().getStringExtra("baseOutLineDetailId"));
    }

    @Test
    public void lessonExerciseCodeOpensTheScreenItsFlagsChoose() throws Exception {
        // The two seeded lessons differ only in createMode, errorPracticeId and qus_delete. That
        // difference decides between the plain answer sheet for 601 and the error answer sheet for
        // 602.
        server.seed("lessons", "{courseId:'302', courseCode:'KC302', baseOutLineId:'402', baseOutLineDetailId:'601',"
                + " quesCode:'KSXT601', goodsIds:'1002', quesIds:'9003', freeOfcharge:'0', createMode:'1',"
                + " isNeedAnswerTakePicture:'0', auto_create_class:'0', errorPracticeId:'', qus_delete:'0'}");
        server.seed("lessons", "{courseId:'302', courseCode:'KC302', baseOutLineId:'402', baseOutLineDetailId:'602',"
                + " quesCode:'KSXT602', goodsIds:'1002', quesIds:'9003', freeOfcharge:'0', createMode:'2',"
                + " isNeedAnswerTakePicture:'0', auto_create_class:'0', errorPracticeId:'77', qus_delete:'1'}");
        CaptureActivity capture = scanner("13800000002", "654321");

        // With no stored answer, 601 opens the answer sheet. Once an answer for this user and
        // lesson is seeded, the same code opens the statistics page.
        scan(capture, HOST + "KSXT601");
        assertTrue(next(capture, AnswerSheet.class).getIntent().getStringExtra("hrefStr").startsWith("answerSheet.html?"));
        server.seed("answers", "{id:'1', userId:'10002', courseId:'302', baseOutLineDetailId:'601', quesPageCode:'',"
                + " pictures:[], time:'2024-09-10 10:00:00'}");
        scan(capture, HOST + "KSXT601");
        assertTrue(next(capture, AnswerSheet.class).getIntent().getStringExtra("hrefStr").startsWith("statistical_results.html?"));

        scan(capture, HOST + "KSXT602");
        String errors = next(capture, ErrorsSubjectDdetailsActivity.class).getIntent().getStringExtra("hrefStr");
        // The error sheet URL ends with the lesson's errorPracticeId and qus_delete values, 77 and
        // 1.
        assertTrue(errors, errors.startsWith("errorAnswerSheet.html?") && errors.endsWith("&errorPracticeId=77&qus_delete=1"));

        // KSXT502 must be bought first. Confirming opens the course list with both the course code
        // and the lesson id.
        scan(capture, HOST + "KSXT502");
        press(dialogSaying("该课时习题需购买后作答，是否立即购买？"), "确定");
        CourseListActivity buy = next(capture, CourseListActivity.class);
        assertEquals("KC302", buy.getIntent().getStringExtra("courseCode"));
        assertEquals("502", buy.getIntent().getStringExtra("baseOutLineDetailId"));
    }

    @Test
    public void boughtLessonNotYetAnsweredOpensTheAnswerSheet() throws Exception {
        server.seed("lessons", "{courseId:'302', courseCode:'KC302', baseOutLineId:'402', baseOutLineDetailId:'603',"
                + " quesCode:'KSXT603', goodsIds:'1002', quesIds:'9003', freeOfcharge:'1', createMode:'1',"
                + " isNeedAnswerTakePicture:'0', auto_create_class:'0', errorPracticeId:'', qus_delete:'0'}");
        // markPaid records a purchase of lesson 603 for this account, so the scan goes straight to
        // the answer sheet.
        server.markPaid("13800000002", "603");
        CaptureActivity capture = scanner("13800000002", "654321");

        scan(capture, HOST + "KSXT603");
        AnswerSheet sheet = next(capture, AnswerSheet.class);
        assertTrue(sheet.getIntent().getStringExtra("hrefStr").startsWith("answerSheet.html?"));
        // The default is true, so the assert also fails if the extra is missing.
        assertFalse(sheet.getIntent().getBooleanExtra("isCommitQues", true));
    }

    @Test
    public void lessonContentCodesOpenTheLessonOrItsResource() throws Exception {
        CaptureActivity capture = scanner("13800000001", "123456");
        // KSNR opens the lesson screen with its detail id. KG goes through the wait screen to the
        // resource. A bare C code opens the resource page directly and finishes the scanner.
        scan(capture, HOST + "KSNR501");
        UserCodeToContent lesson = next(capture, UserCodeToContent.class);
        assertEquals("501", lesson.getIntent().getStringExtra("baseOutLineDetailId"));

        // Each code gets a new scanner, because the earlier one has already moved on to another
        // screen.
        capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scan(capture, HOST + "KG501");
        NetworkScanWaitNewActivity wait = next(capture, NetworkScanWaitNewActivity.class);
        next(wait, RealVideoActivity.class);

        capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scan(capture, HOST + "C1001");
        RealVideoActivity page = next(capture, RealVideoActivity.class);
        assertTrue(capture.isFinishing());
        assertEquals("http://www.classroom.example/ssx-student/mWeb/goods/1001.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_real_video)).getLastLoadedUrl());
    }

    /**
     * create alone is enough for these private helpers. invoke boxes the int result of judgeCode,
     * so the checks compare Integer objects.
     */
    private static Object call(String name, Object argument) throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).create().get();
        Method method = CaptureActivity.class.getDeclaredMethod(name, String.class);
        method.setAccessible(true);
        return method.invoke(capture, argument);
    }

    @Test
    public void judgeCodeTellsTheKindsInItsOrder() throws Exception {
        // Each pair is a code prefix and the kind that judgeCode returns, in judgeCode's own
        // order. For example, PC1 gives 1, C1001 gives 9, and the C_PQ and S_PQ forms give 3 like
        // PQ.
        String[][] kinds = {{"PC1", "1"}, {"C_G1", "1"}, {"SSX_G1", "1"}, {"SC701", "2"}, {"PQ1", "3"}, {"C_PQ1", "3"},
                {"S_PQ1", "3"}, {"KC301", "4"}, {"KSXT501", "5"}, {"KSNR501", "6"}, {"KG501", "7"}, {"NGP1", "8"},
                {"C1001", "9"}};
        for (String[] kind : kinds) {
            // The code itself is the failure message, naming the prefix that went wrong.
            assertEquals(kind[0], Integer.parseInt(kind[1]), call("judgeCode", HOST + kind[0]));
        }
        assertEquals(0, call("judgeCode", "http://www.classroom.example/j.htm?x=PC1"));
        assertEquals(0, call("judgeCode", "SC701"));
    }

    @Test
    public void recodeReadsLatinTextAsGb2312() throws Exception {
        // Rebuilds the text that reading GB2312 bytes as ISO-8859-1 produces, and recode must turn
        // it back. Text that already holds Chinese characters, or plain ASCII, comes back
        // unchanged.
        String misread = new String("扫码学习".getBytes("GB2312"), Charset.forName("ISO-8859-1"));
        assertEquals("扫码学习", call("recode", misread));
        assertEquals("扫码 https://example.org", call("recode", "扫码 https://example.org"));
        assertEquals("https://example.org/x", call("recode", "https://example.org/x"));
    }
}

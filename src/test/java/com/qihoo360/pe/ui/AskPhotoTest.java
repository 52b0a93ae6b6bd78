/*
 * Drives the ask-question screen with photos against the test server, signed in through saved
 * account preferences with the card mounted. photo() writes a JPEG at the path the media store
 * gives its new row and has the resolver serve that file for the uri. pick() goes through the
 * chooser's album item and returns the uri as the gallery's result. The tests cover a photo
 * picked, viewed, deleted and replaced before the question is sent and listed; a camera photo that
 * survives the process ending; and a signed-out send that opens login.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.QaDesk;
import com.qihoo360.pe.standin.WithStandIn;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountManager;

/**
 * A question asked with a photo from the gallery by the signed-in xiaoli (qid 90001): the photo is
 * viewed, deleted and picked again, uploaded with the question, which then stands among her questions.
 */
@RunWith(RobolectricTestRunner.class)
public class AskPhotoTest extends WithStandIn {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Committed before init is called; the qid 90001 matches the asker.
        app.getSharedPreferences("account", 0).edit().putBoolean("is_login", true).putString("qid", "90001")
                .putString("user_name", "xiaoli").commit();
        AccountManager.getInstance().init(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stop() {
        AccountManager.getInstance().clearLogin("");
    }

    /**
     * A photo of the given size, put in the device's media store as the camera would: the gallery's
     * uri of it, whose bytes are read from its file.
     */
    private Uri photo(String name, int width, int height) throws Exception {
        // Inserting the row yields both the content uri and a _data path. The JPEG is then written
        // at that path.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file = new File(path(uri));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Makes openInputStream on this uri return a fresh stream over the file on each read.
        // Because the supplier cannot throw the checked FileNotFoundException, it is wrapped in
        // IllegalStateException.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return uri;
    }

    private String path(Uri uri) {
        // The _data column holds the file path that the media store assigned to the row.
        try (Cursor row = app.getContentResolver().query(uri, new String[] {"_data"}, null, null, null)) {
            row.moveToFirst();
            return row.getString(0);
        }
    }

    /** Taps the photo area, picks the album, and hands back the gallery's choice. */
    private void pick(AskNewActivity ask, Uri uri) {
        ask.findViewById(R.id.ask_new_photo_layout).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser.isShowing());
        // Item 0 is the album. Item 1, used in the camera test, starts image capture.
        shadowOf(chooser).clickOnItem(0);
        Intent pick = shadowOf(ask).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with the uri as data to the activity's onActivityResult for the pick
        // request.
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void questionWithPhotoIsAskedAndListed() throws Exception {
        AskNewActivity ask = Robolectric.buildActivity(AskNewActivity.class).setup().get();
        ImageView preview = (ImageView) ask.findViewById(R.id.ask_new_photo);
        Uri first = photo("first.jpg", 400, 300);
        pick(ask, first);
        // The preview's bitmap was decoded from the photo's file path.
        assertEquals(path(first), shadowOf(((BitmapDrawable) preview.getDrawable()).getBitmap()).getCreatedFromPath());

        // The photo opens in the viewer, which may delete it.
        ask.findViewById(R.id.ask_new_photo_layout).performClick();
        // With a photo set, the same tap opens the viewer rather than the chooser and passes the
        // uri as a string extra.
        Intent view = shadowOf(ask).getNextStartedActivity();
        assertEquals(first.toString(), view.getStringExtra("ask_photo"));
        AskImageActivity image = Robolectric.buildActivity(AskImageActivity.class, view).setup().get();
        ImageView shown = (ImageView) image.findViewById(R.id.ask_image);
        AskTest.waitFor(() -> shown.getDrawable() != null);
        assertEquals(View.VISIBLE, image.findViewById(R.id.delete_button).getVisibility());
        image.findViewById(R.id.delete_button).performClick();
        // Runs the main-thread work queued by the delete, so that the viewer finishes and the
        // preview resets.
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        assertTrue(image.isFinishing());
        assertEquals(R.drawable.question_add_photo_button,
                shadowOf(((BitmapDrawable) preview.getDrawable()).getBitmap()).getCreatedFromResId());
        // Deleted: a tap on the photo area offers the chooser again.
        pick(ask, photo("second.jpg", 320, 240));

        ((EditText) ask.findViewById(R.id.ask_new_edit)).setText("屏幕摔裂了一道缝还能用吗");
        ask.findViewById(R.id.ask_new_submit).performClick();
        AskTest.waitFor(ask::isFinishing);
        assertEquals("提问成功！", ShadowToast.getTextOfLatestToast());
        // The second photo went up.
        assertEquals(1, server.pictures.size());
        // A width of 320 identifies the second photo (320x240), not the first (400x300), as the
        // one the server received.
        BufferedImage sent = ImageIO.read(new ByteArrayInputStream(server.pictures.get(0)));
        assertEquals(320, sent.getWidth());
        QaDesk.Question asked = server.qa.questions.get(server.qa.questions.size() - 1);
        // The question stores the address of the server's first picture, id 0.
        assertEquals(server.baseUrl() + "/pic.jpg?id=0", asked.pic);

        Intent success = shadowOf(ask).getNextStartedActivity();
        AskQSuccessActivity done = Robolectric.buildActivity(AskQSuccessActivity.class, success).setup().get();
        assertEquals("屏幕摔裂了一道缝还能用吗", ((TextView) done.findViewById(R.id.ask_qsuccess_message)).getText().toString());
        done.findViewById(R.id.ask_qsuccess_return).performClick();
        Intent main = shadowOf(done).getNextStartedActivity();
        // The return button opens the main screen with ask_checked_rb set to 1, and that list then
        // shows the new question.
        assertEquals(1, main.getIntExtra("ask_checked_rb", 0));
        AskMainActivity mine = Robolectric.buildActivity(AskMainActivity.class, main).setup().get();
        ListView questions = AskTest.list(mine, R.id.ask_list_view);
        AskTest.waitFor(() -> AskTest.shown(questions).contains("|屏幕摔裂了一道缝还能用吗|"));
        // Newest first.
        assertTrue(AskTest.shown(questions).indexOf("屏幕摔裂了") < AskTest.shown(questions).indexOf("手机充电特别慢"));
    }

    @Test
    public void cameraPhotoIsShownAfterTheProcessWasEnded() throws Exception {
        // Hands the camera the file uri as it is: no media scan, which this host lacks.
        app.getApplicationInfo().targetSdkVersion = 30;
        // Kept as a controller so that it can be paused, saved and stopped as the system would put
        // it away.
        ActivityController<AskNewActivity> first = Robolectric.buildActivity(AskNewActivity.class).setup();
        first.get().findViewById(R.id.ask_new_photo_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult capture = shadowOf(first.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bundle saved = new Bundle();
        first.pause().saveInstanceState(saved).stop();
        // The system ends the process while the camera runs, which writes the photo.
        Field path = AskNewActivity.class.getDeclaredField("capturePath");
        path.setAccessible(true);
        path.set(null, null);
        // The camera writes to the EXTRA_OUTPUT file uri, so the test writes a 400x300 JPEG there
        // itself.
        File taken = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (OutputStream out = new FileOutputStream(taken)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A fresh instance restores from the saved bundle before the result arrives.
        AskNewActivity ask = Robolectric.buildActivity(AskNewActivity.class).setup(saved).get();
        // Same request code as the capture. The empty intent carries no data, so the path must
        // come from the restored state.
        shadowOf(ask).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, new Intent());
        ImageView preview = (ImageView) ask.findViewById(R.id.ask_new_photo);
        assertEquals(taken.getPath(), shadowOf(((BitmapDrawable) preview.getDrawable()).getBitmap()).getCreatedFromPath());
    }

    @Test
    public void signedOutQuestionOpensTheLoginAndIsNotSent() throws Exception {
        AccountManager.getInstance().clearLogin("");
        AskNewActivity ask = Robolectric.buildActivity(AskNewActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.ask_new_edit)).setText("屏幕摔裂了一道缝还能用吗");
        ask.findViewById(R.id.ask_new_submit).performClick();
        assertEquals("请先登录再提问", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(ask).getNextStartedActivity();
        assertEquals(CallBuildinLogActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0x00ff, login.getIntExtra("add_type", 0));
        // Gives any started send 300 ms to reach the server; the server's question list must still
        // hold two.
        Thread.sleep(300);
        assertEquals(2, server.qa.questions.size());
        assertFalse(ask.isFinishing());
    }
}

/*
 * Lets the user edit their profile from three rows: avatar, name and bound phone. Name and phone
 * open their own activities, while the avatar row opens a photo-source dialog. In the camera path,
 * startCapture uses request 9162, onActivityResult turns the result into a file Uri, and startCrop
 * asks Crop for a square crop. handleCropResult then decodes the crop with EXIF rotation,
 * compresses it to JPEG and registers an UploadGravatarService, whose result reaches onResult and
 * runs AvatarUploadTask on the UI thread. onResume reloads the views from the session's user every
 * time the screen returns.
 */
package co.renrevik.android.personal.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.model.UserProfile;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.network.ImageLoader;
import co.renrevik.android.personal.network.ImageTag;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.service.UploadGravatarService;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class EditUserActivity extends BaseActivity implements View.OnClickListener {

    @FieldIndex(index = R.id.title_bar)
    TitleBar titleBar;

    @FieldIndex(index = R.id.iv_profile_image)
    ImageView avatarView;

    @FieldIndex(index = R.id.tv_nick_name)
    TextView nickNameView;

    @FieldIndex(index = R.id.tv_phone_number)
    TextView phoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    private void initViews() {
        titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
        titleBar.setTitle(getTitle().toString());
        titleBar.setDisplayAsBack(true);

        findViewById(R.id.rl_user_avatar).setOnClickListener(this);
        findViewById(R.id.rl_user_name).setOnClickListener(this);
        findViewById(R.id.rl_bind_phone).setOnClickListener(this);
    }

    final void startCapture() {
        // Request code 9162 must match the check in onActivityResult. No EXTRA_OUTPUT is given, so
        // the camera returns only a thumbnail, which onActivityResult saves for cropping.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 9162);
    }

    /**
     * The crop output has a fixed name in the cache directory, so each crop overwrites the
     * previous one.
     */
    private void startCrop(Uri source) {
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, outputUri).asSquare().start(this);
    }

    /**
     * EXIF is read from the Uri's path, which works for the file Uris used here. If reading fails,
     * orientation stays 0 and the bitmap is returned as decoded.
     */
    private Bitmap loadOrientedBitmap(Uri source) {
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(source.getPath());
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        // Orientation values other than the three rotations, including ORIENTATION_NORMAL, leave
        // the matrix as identity, so createBitmap only makes a copy.
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            // The size is taken before rotating, because createBitmap applies the matrix to the
            // full source rectangle. For example, a 300x400 image rotated 90 degrees comes out
            // 400x300.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    // A rotation of -90 degrees is the same as 270 degrees clockwise.
                    matrix.setRotate(-90);
                    break;
            }

            bitmap = Bitmap.createBitmap(
                    bitmap, 0, 0, width, height, matrix, true);
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9162
                && resultCode == RESULT_OK) {
            // On RESULT_OK this assumes data is non-null.
            Uri imageUri = data.getData();
            // A picked image comes as the result's data; a photo taken comes as a thumbnail.
            Bitmap photo = data.getParcelableExtra("data");
            if (imageUri == null && photo != null) {
                // A camera thumbnail is saved losslessly as PNG to a fixed cache file, overwriting
                // any earlier capture, so Crop gets a file Uri to read. PNG ignores the quality
                // argument of 100.
                imageUri = Uri.fromFile(new File(getCacheDir(), "captured"));
                try (FileOutputStream out = new FileOutputStream(imageUri.getPath())) {
                    photo.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (imageUri != null) {
                startCrop(imageUri);
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCropResult(resultCode, data);
        }
    }

    /**
     * RESULT_OK uploads the crop and Crop.RESULT_ERROR shows the error message. Any other code,
     * such as a cancel, is ignored.
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Bitmap bitmap = loadOrientedBitmap(Crop.getOutput(result));
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The JPEG is compressed at quality 100 into memory, and that byte array is what
                // UploadGravatarService receives.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] data = stream.toByteArray();

                stream.close();


                UploadGravatarService uploadGravatarService = new UploadGravatarService(data);
                // The listener is set before the task runs, so its response reaches onResult
                // below.
                uploadGravatarService.setListener(this);
                addTask(uploadGravatarService);
                uploadGravatarService.register();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_avatar:
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                        getResources().getStringArray(R.array.action_get_photo));
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setAdapter(adapter, new AvatarPickDialogListener(this))
                        .create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            case R.id.rl_user_name:
                startActivity(new Intent(this, EditUserNameActivity.class));
                break;
            case R.id.rl_bind_phone:
                startActivity(new Intent(this, EditUserPhoneActivity.class));
                break;
        }
    }

    /**
     * Reads the logged-in user from SessionManager on every resume. When there is no user, the
     * views keep whatever they showed before.
     */
    private void refreshUserInfo() {
        UserProfile user = SessionManager.getInstance().getLoginInfo().getUser();
        if (user != null) {
            nickNameView.setText(user.getName());
            String phone = user.getPhone();
            phoneView.setText(phone);
            // The avatar URL, paired with 0, is stored as the view's tag before displayImage loads
            // that same URL into it.
            ImageTag imageTag = new ImageTag(user.getAvatarUrl(), 0);
            avatarView.setTag(imageTag);
            ImageLoader.getInstance().displayImage(user.getAvatarUrl(), this, avatarView);
        }
    }

    @Override
    public void onResult(ServiceTask task, JSONObject resp, boolean fromCache) {
        super.onResult(task, resp, fromCache);
        runOnUiThread(new AvatarUploadTask(this, task));
    }
}

/*
 * Drives report submission on ReportActivity, with ImageCache as the shared list of picked photos.
 * A ReportTask result starts one UploadImageTask per cached image, tagged with its index and the
 * report id from the JSON. Each UploadImageTask result marks its image, and once areAllImagesReady
 * holds, the activity finishes with a success toast. A SaveBitmapTask result adds a thumbnail,
 * decoded with 300 by 300 bounds, to the cache.
 */
package co.renrevik.android.personal.ui;

import android.graphics.Bitmap;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.model.PhotoItem;
import co.renrevik.android.personal.service.ReportTask;
import co.renrevik.android.personal.service.SaveBitmapTask;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.service.UploadImageTask;
import co.renrevik.android.personal.util.ImageCache;
import co.renrevik.android.personal.util.ImageUtils;
import co.renrevik.android.personal.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONObject;

class ReportUploadRunnable implements Runnable {

    final ReportActivity activity;

    final ServiceTask response;

    final JSONObject json;

    ReportUploadRunnable(final ReportActivity activity, final ServiceTask response,
            final JSONObject json) {
        this.activity = activity;
        this.response = response;
        this.json = json;
    }

    @Override
    public void run() {
        if (response instanceof ReportTask) {
            // With no images the report is done at once. finish does not leave run, but the loop
            // below then runs zero times.
            if (ImageCache.getInstance().getImageCount() == 0) {
                activity.hideLoading();
                ToastUtil.showToast(activity,
                        activity.getString(R.string.report_success), true);
                activity.finish();
            }
            String reportId = json.optString("id");
            try {
                for (int i = 0; i < ImageCache.getInstance().getImageCount(); i++) {
                    Bitmap bitmap = ImageUtils.decodeAndRotate(ImageCache.getInstance().getImage(i)
                            .getPath());
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Each image is decoded from its path, rotated and compressed to JPEG at
                    // quality 100. recycle frees the bitmap once its bytes have been copied out.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    byte[] bytes = bos.toByteArray();
                    bos.close();
                    UploadImageTask task = new UploadImageTask(bytes, reportId);
                    task.setListener(activity);
                    // The index lets the UploadImageTask result find the cached image it belongs
                    // to.
                    task.setImageIndex(i);
                    task.register();
                    bitmap.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (response instanceof UploadImageTask) {
            int index = ((UploadImageTask) response).getImageIndex();
            // The index is looked up in the cache again here, so the cache order must not change
            // while uploads are running. areAllImagesReady then decides whether the report is
            // complete.
            ImageCache.getInstance().getImage(index).setSelected(true);
            if (ImageCache.getInstance().areAllImagesReady()) {
                activity.hideLoading();
                ToastUtil.showToast(activity,
                        activity.getString(R.string.report_success), true);
                activity.finish();
            }
        } else if (response instanceof SaveBitmapTask) {
            String path = json.optString("path");
            Bitmap bitmap = ImageUtils.decodeThumbnail(path, 300, 300);
            PhotoItem item = new PhotoItem();
            item.setPath(path);
            item.setBitmap(bitmap);
            ImageCache.getInstance().addImage(item);
            activity.adapter.notifyDataSetChanged();
        }
		
	}

}

/*
 * Builds and launches the pick, capture and crop intents and converts between files, Uris and
 * paths. Launches go through an ActivityHolder, so results return to the fragment when one is
 * held, else to the activity. Capture files live under a folder in external storage and are shared
 * through a FileProvider whose authority is the package name plus ".fileProvider"; getFile and
 * resolveUriPath map returned Uris back to paths.
 */
package com.telbelio.app.ahuitu.util.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.camera.model.ActivityHolder;
import com.telbelio.app.ahuitu.util.camera.model.ActivityRequest;
import com.telbelio.app.ahuitu.util.camera.model.RequestOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraIntents {


    public static void startCameraIfAvailable(ActivityHolder context, ActivityRequest request) {
        final PackageManager pm = context.getActivity().getPackageManager();
        // MATCH_ALL lists every matching activity without default-only filtering; if none match, a
        // toast replaces the launch and no result comes back.
        boolean hasCamera = !pm.queryIntentActivities(request.getIntent(), PackageManager.MATCH_ALL).isEmpty();
        if (!hasCamera) {
            ToastUtil.show(context.getActivity(),context.getActivity().getResources().getText(R.string.tip_no_camera));
        } else {
            launchCamera(context, request);
        }
    }

    public static void launchCamera(ActivityHolder holder, ActivityRequest request) {
        if(holder.getFragment()!=null){
            holder.getFragment().startActivityForResult(request.getIntent(),request.getRequestCode());
        }else {
            holder.getActivity().startActivityForResult(request.getIntent(), request.getRequestCode());
        }
    }

    /**
     * createCropIntent reads width/height as aspectX/Y and margin/quality as outputX/Y, so
     * buildCropOptions(300, 300) asks for a square crop saved at 300×300.
     */
    public static RequestOptions buildCropOptions(int width , int height) {
        RequestOptions.Builder builder = new RequestOptions.Builder();
        builder.setWidth(width)
                .setHeight(height);
        builder.setMargin(width)
                .setQuality(height);
        return builder.build();
    }
    public static Intent createCropIntent(Uri srcUri, Uri destUri, RequestOptions options) {
        boolean isLenovo = isLenovoDevice();
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the cropper read srcUri, which may be a FileProvider content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(srcUri, "image/*");

        intent.putExtra("crop", "true");

        // Each pair is sent only when its product is positive, so a zero leaves that constraint to
        // the cropper.
        if (options.getWidth()*options.getHeight()>0)
        {
            intent.putExtra("aspectX", options.getWidth());
            intent.putExtra("aspectY", options.getHeight());
        }

        if (options.getMargin()*options.getQuality()>0) {
            intent.putExtra("outputX", options.getMargin());
            intent.putExtra("outputY", options.getQuality());
        }

        intent.putExtra("scale", true);

        intent.putExtra("output", destUri);
        // Asks the cropper to also return the bitmap in the result Intent, only when
        // isLenovoDevice() is true.
        intent.putExtra("return-data", isLenovo);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        return intent;
    }

    public static Intent createCaptureIntent(Uri destUri) {
        Intent intent =  new Intent();
        // With EXTRA_OUTPUT the capture app saves the full image to destUri instead of returning a
        // thumbnail.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destUri);
        return intent;
    }

    public static Intent createPickIntent() {
        Intent intent ;
        // Before KitKat ACTION_GET_CONTENT is used; from KitKat on, ACTION_PICK on the external
        // images table.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
        }
        return intent;
    }

    public static boolean isLenovoDevice() {
        final String release = Build.VERSION.RELEASE;
        final int sdkVersion = Build.VERSION.SDK_INT;

        final String manufacturer = Build.MANUFACTURER;

        // Case-insensitive substring match on the manufacturer; null or empty never matches.
        return !TextUtils.isEmpty(manufacturer)
                && manufacturer.toLowerCase().contains("lenovo");
    }

    public static Uri createTempImageUri(Context context ) {
        // Second-level timestamp, so two calls within one second reuse the same file name.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName= "/ht/temp/"+ timestamp + ".jpg";

        File file=new File(Environment.getExternalStorageDirectory(), imageFileName);
        if(!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Wrapped as a FileProvider content Uri rather than a file Uri.
        return CameraIntents.getFileUri(context, file);
    }
    public static Uri createImageUri(String filename ) {
        File file=new File(Environment.getExternalStorageDirectory(), "/ht/images/"+filename);
        if(!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    public static String resolveUriPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        String uriAuthority = uri.getAuthority();
        // For this app's FileProvider the camera_photos/ segment is removed, e.g.
        // /camera_photos/a.jpg becomes /a.jpg; other Uris return their path unchanged.
        if (TextUtils.equals(uriAuthority, getFileProviderAuthority(context))) {
            File file = new File(uri.getPath().replace(FILE_DIR_CAMERA_PHOTOS, ""));
            return file.getAbsolutePath();
        } else {
            return uri.getPath();
        }
    }

    public static String getFilePath(Uri uri,Activity activity) {
        File file = getFile(uri,activity);
        return file == null ? null : file.getPath();
    }

    public static File getFile(Uri uri, Activity activity) {
        String filePath = null;
        String scheme = uri.getScheme();
        // content Uris are looked up in the MediaStore DATA column, file Uris give their path, and
        // any other scheme ends as null.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = activity.getContentResolver().query(uri,filePathColumn,null,null,null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if(columnIndex>=0)
                        filePath = cursor.getString(columnIndex);
                    else if(TextUtils.equals(uri.getAuthority(),getFileProviderAuthority(activity))){
                        filePath = resolveUriPath(activity,uri);
                    }
                } finally {
                    cursor.close();
                }
            }
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        }
        // A null or empty path gives null, which getFilePath passes on.
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }
    public static Uri getFileUri(Context context, File file) {
        // getUriForFile needs a provider registered under this authority whose configured paths
        // cover the file.
        return FileProvider.getUriForFile(context,getFileProviderAuthority(context), file);
    }
    public static final  String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileProvider";
    }

    private static final String FILE_DIR_CAMERA_PHOTOS = "camera_photos/";
}

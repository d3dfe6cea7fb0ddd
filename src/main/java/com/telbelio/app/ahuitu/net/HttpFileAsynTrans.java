/*
 * Downloads an image into a local file cache in the background and then shows it in an ImageView.
 * doInBackground maps the URL to a local path, fetches only when that file is missing, and returns
 * the path or null. onPostExecute decodes the file into a Bitmap, keeps it in a map keyed by the
 * MD5 of the path, and sets it on rvshow if one was assigned before execute.
 */
package com.telbelio.app.ahuitu.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.telbelio.app.ahuitu.util.CommUtil;
import com.telbelio.app.ahuitu.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/*
 * GetFile from net
 */
public class HttpFileAsynTrans extends AsyncTask<String, Void, String> {
    private static final String TAG = "HttpFileAsynTrans";

    private static final int HTTP_CONNECT_OVERTIME = 30000;
    
    /**
     * When null, the file is still cached on disk but nothing is decoded or shown.
     */
    public volatile ImageView rvshow = null;
    
    /**
     * Created per task instance, so this map only reuses bitmaps decoded by the same task.
     */
    private volatile HashMap<String, Bitmap> mMap;
    
    public HttpFileAsynTrans() {
        super();
        if (mMap == null) {
        	mMap = new HashMap<String, Bitmap>();
        }
    }
    
    /**
     * Takes the URL in params[0]. An existing local file is reused with no network access;
     * otherwise the file is kept only on HTTP 200 with a Content-Length of at least 1000, so an
     * unknown length (-1) or a small reply returns null.
     */
    protected synchronized String doInBackground(String... params) {
    	String strlocalfilenm = null;

    	Log.i(TAG, params[0]);
    	
        String strfileurl = params[0];

    	int i,length;
        byte[] buf;

        strlocalfilenm = FileUtil.getWWWpath() + FileUtil.getFileName(strfileurl);
    	Log.i("IMAGE",strlocalfilenm+"|"+strfileurl);

    	if(FileUtil.checkFilePathExists(strlocalfilenm) == false) {
            URL url;
            try {
                url = new URL(params[0]);

                HttpURLConnection conn = (HttpURLConnection)url.openConnection();

                conn.setConnectTimeout(HTTP_CONNECT_OVERTIME);
                conn.connect();
                length = conn.getContentLength();

                if (conn.getResponseCode()==HttpURLConnection.HTTP_OK&&length>=1000) {
                    InputStream is = conn.getInputStream();
                    File httpFile=new File(strlocalfilenm);
                    FileOutputStream fos=new FileOutputStream(httpFile);
                    // done stays false if a read or write throws, so the finally block deletes the
                    // partial file and a later run downloads it again instead of reusing a
                    // truncated copy.
                    boolean done = false;
                    try {
                    buf = new byte[1024];
                    while((i=is.read(buf))!=-1)
                    {
                    fos.write(buf,0,i);
                    }
                    fos.flush();
                    fos.close();
                    done = true;
                    } finally {
                        if (!done) {
                            httpFile.delete();
                        }
                        try {
                            // Closing an already closed stream on success is harmless; the nested
                            // finally closes the input stream even if this close throws.
                            fos.close();
                        } finally {
                            is.close();
                        }
                    }
                } else {
                	strlocalfilenm = null;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                strlocalfilenm = null;
            } catch (IOException e) {
                e.printStackTrace();
                strlocalfilenm = null;
            }
    	}
    	
    	return strlocalfilenm;
    }
    
    @Override
    protected synchronized void onPostExecute(String result) {
    	Bitmap mBm = null;
    	String path = null;
    	
    	if (result!=null) {
    		FileInputStream fis;
    		
    		// The cache key is the MD5 of the local path, not of the image bytes.
    		path = CommUtil.stringToMD5(result);
    		System.currentTimeMillis();
		    
    		if (rvshow != null && result!=null) {
    			try {
    				mBm = mMap.get(path);
    				if (mBm==null) {
    					fis = new FileInputStream(result);
    					
    					try {
    						mBm = BitmapFactory.decodeStream(fis);
    					} finally {
    						try {
    							fis.close();
    						} catch (IOException e) {
    							e.printStackTrace();
    						}
    					}
    					
    					// A file that fails to decode gives null, which is not cached and is
    					// passed on to setImageBitmap unchanged.
    					if (mBm!=null) {
    						mMap.put(path, mBm);
    					}
    				}
					rvshow.setImageBitmap(mBm);
				} catch (FileNotFoundException e) {
					 
					e.printStackTrace();
				}
    		}		    
    	}	
    }

}

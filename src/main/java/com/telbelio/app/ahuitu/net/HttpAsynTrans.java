/*
 * Runs one HTTP request off the UI thread and routes the reply into the app. The caller sets the
 * public fields (method, body, callback, request code) before execute. doInBackground adds a check
 * parameter, sends a GET or a POST with an optional uploaded file, and returns the response text
 * or an error-code string. onPostExecute maps server error words to numbers, notifies the
 * RemoteProc callback, then forwards data to the database handler thread by request code. trandata
 * is read in both phases and cleared at the end of most paths.
 */
package com.telbelio.app.ahuitu.net;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.telbelio.app.ahuitu.AppDefine;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.manager.ApplicationManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/*
 * HTTP ASYN方式
 */
public class HttpAsynTrans extends AsyncTask<String, Void, String>{
    private static final String TAG = "HttpAsynTrans";
    
    public static final int HANDLER_MESSAGE_READALL=1;
    public static final int HANDLER_MESSAGE_OVERTIME=2;
    public static final int HANDLER_MESSAGE_READ_ERROR=3;

    /**
     * Timeouts in milliseconds, 30 seconds each; the read timeout is applied only to POST
     * requests, so GETs keep the connection's default.
     */
    private static final int HTTP_CONNECT_OVERTIME = 30000;
    private static final int HTTP_READ_OVERTIME = 30000;

    public RemoteProc rp = null;
    
    /**
     * Request code chosen by the caller; onPostExecute uses it to pick the database message
     * (400–415), and -1 sends the status to login handling instead.
     */
    public volatile int ibackproc = -1;
    public volatile String tranurl = "";
    /**
     * Compared with equals("POST"); any other value, including "post", is sent without a body.
     */
    public volatile String httptype = "GET";
	/**
	 * Request body for POST; request 415 also pairs it with the reply, so it must stay set until
	 * onPostExecute.
	 */
	public volatile String trandata = "";

    /**
     * Checked once, just before the connection opens; setting it later does not stop a request
     * already in progress.
     */
    public volatile boolean isCancelled = false;
    /**
     * Only request 400 reads this: when true, a clear message for "UpPicture" is sent before the
     * new data.
     */
    public boolean isClearUpDate = false;
    
    public HttpAsynTrans() {
    	super();
    }
    
    /**
     * Returns the response body without line breaks, "-999" for a malformed URL, "-998" for any
     * I/O failure (timeouts, and also 4xx/5xx replies because getInputStream throws for them), or
     * null when no URL is given or the task was flagged cancelled.
     */
    protected synchronized String doInBackground(String... params) {
    	String strrtn = null;
    	
    	if (params!=null&&params.length>0) {
        	Log.i(TAG,params[0]+" length"+params.length);
	    	Message msg = new Message();
	    	
	    	FileInputStream fStream = null;
	    	HttpURLConnection urlConn = null;
	    	OutputStream out = null;
			try {
/*
 * Add Post Img File Proc
 */
				
		        String checkedUrl = addChk(params[0]);

		        // Uri.encode leaves letters, digits, its own safe marks and every character listed
		        // here (brackets included) as they are, so the URL structure survives while other
		        // characters, such as non-ASCII text, are percent-encoded as UTF-8.
		        URL url = new URL(Uri.encode(checkedUrl, "-![.:/,%?&=]"));
		        Log.d("url-login", url.toString());

		    	if (isCancelled) {
		            Log.d("http_cancel", "http_cancel");
		    		return null;
		    	}

		    	urlConn = (HttpURLConnection)url.openConnection();
		    	
		    	urlConn.setConnectTimeout(HTTP_CONNECT_OVERTIME);
		        
		        if (httptype.equals("POST")) {	
		        	urlConn.setDoOutput(true);

		        	if (params.length>=2 && params[1] != null) {
				        fStream = new FileInputStream(params[1]);//图片上传             	
		        		// A second parameter names a local file to upload; this boundary must
		        		// match the "*****" delimiter written after the file.
		        		urlConn.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
		        	}
		        	
		        	// Chunk length 0 picks the default chunk size, so the body streams without its
		        	// total length being known in advance.
		        	urlConn.setChunkedStreamingMode(0);  
		        	urlConn.setReadTimeout(HTTP_READ_OVERTIME);
		        	
		            out = new BufferedOutputStream(urlConn.getOutputStream());
		            
		            // Nothing else is written before the file bytes, so any opening boundary and
		            // part headers for an upload have to be inside trandata.
		            out.write(trandata.getBytes("UTF-8"));

		        	if (params.length>=2 && params[1] != null) {
			        	Log.i(TAG,params[1]+" length"+params.length);
		                byte[] buffer = new byte[1024];
		                int len = 0;
		                while ((len = fStream.read(buffer)) != -1) {
		                    out.write(buffer, 0, len);                    
		                }
		                fStream.close();
		                // Ends the file part and closes the multipart body with the boundary
		                // followed by two dashes.
		                out.write("\r\n".getBytes("UTF-8"));
		                byte[] end_data = ("--*****--\r\n").getBytes("UTF-8");
		                out.write(end_data);
		        	}
		            out.flush();
		            out.close();
		        }
		        
		        InputStream inputStream = urlConn.getInputStream();
		        BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream));
				StringBuilder wikiLines = new StringBuilder();

	            String lyric = null;

	            // readLine strips line terminators, so a reply of "a\nb" comes back as "ab".
	            while ((lyric = bufferReader.readLine()) != null) {
	            	wikiLines.append(lyric);
	            }

	            inputStream.close();
	            strrtn = wikiLines.toString();
				
		    	Log.i("DbWriteHandler","data="+strrtn);
				msg.what = HANDLER_MESSAGE_READALL;
			} catch (MalformedURLException e) {
				e.printStackTrace();
				
				strrtn = "-999";
				
				msg.what = HANDLER_MESSAGE_OVERTIME;
			} catch (IOException e) {
				e.printStackTrace();
				
				strrtn = "-998";
				
				msg.what = HANDLER_MESSAGE_OVERTIME;
			} finally {
				// Closing again here is harmless after the normal path, and it releases the
				// stream, file and connection when an exception skipped the earlier closes.
				try {
					if (out != null) out.close();
				} catch (IOException e) {
				}
				try {
					if (fStream != null) fStream.close();
				} catch (IOException e) {
				}
				if (urlConn != null) urlConn.disconnect();
			}
		}
		return strrtn;
    }
    
    @Override
    protected synchronized void onPostExecute(String result) {
    	int ichk;
	    	
	    if(result == null)	{
			trandata = "";
		} else {
			ichk = ChkData(result);
         	Log.d("url-login", ichk+"|"+result);
			
			if (rp!=null) {
				if (ichk!=0) {
					rp.commremid(ichk);
					return;
				} else {
					rp.getDataRtn(result);
				}
			}
			
			// forward the result to the DB handler according to the request type
			if (ibackproc==-1||ichk!=0) {
				ApplicationManager.dealUserLogin(ichk);
			} else if (ibackproc==400) {
			    // Replies of ten characters or fewer post nothing.
			    if (result.length()>10) {

					if (isClearUpDate) {
						SendMsg(AppDefine.MSG_DB_CLEAR,"UpPicture");
					}
					SendMsg(AppDefine.MSG_DB_NOPUB,result);
				}
			} else if (ibackproc==401) {
				if (result.length()>10) {
					SendMsg(AppDefine.MSG_DB_CLEAR,"AhCopr");
					SendMsg(AppDefine.MSG_DB_COPR,result);
				}
			} else if (ibackproc==402) {
                if (result.length()>10) {
			 		SendMsg(AppDefine.MSG_DB_RELEASEPIC,result);
                }
			} else if (ibackproc==403) {
				if (result.length()>10) {
					SendMsg(AppDefine.MSG_DB_USERINFO,result);
				}
			} else if (ibackproc==404) {
				SendMsg(AppDefine.MSG_DB_USERLOGIN,result);
			} else if (ibackproc==405) {
				if (result.length()>10) {
					SendMsg(AppDefine.MSG_DB_BALANCE,result);
				}
			} else if (ibackproc==406) {
				if (result.length()>10) {
					SendMsg(AppDefine.MSG_DB_ACCTRECORD,result);
				}
			} else if (ibackproc==407) {
				if (result.length()>10) {
					SendMsg(AppDefine.MSG_DB_TRADERECORD,result);
				}
			} else if (ibackproc==408) {
				if (result.length()>10) {
					SendMsg(AppDefine.MSG_DB_REMIND,result);
				}
			} else if (ibackproc==409) {
				if (result.length()>10) {
					SendMsg(AppDefine.MSG_DB_LETTERRECV,result);
				}
			} else if (ibackproc==410) {
				if (result.length()>10) {
					SendMsg(AppDefine.MSG_DB_LETTERSEND,result);
				}
			} else if (ibackproc==411) {
				if (result.length()>10) {
					SendMsg(AppDefine.MSG_DB_CLEAR,"Favorite");
					SendMsg(AppDefine.MSG_DB_FAVORITE,result);
				}
			} else if (ibackproc==415) {
                // Reads trandata before it is cleared below, so the request body travels together
                // with its reply.
                String[] strrst = {trandata,result};
                SendMsg(AppDefine.MSG_DB_SINGLEFAVORITE,strrst);
			}
			
			trandata = "";
		}	
    }
    
    private synchronized void SendMsg(int itype,Object obj) {
    	Message msg = new Message();
    	
		msg.what = itype;
		msg.obj = obj;
		
		// Messages queue on the database handler's thread in the order sent, so a clear message is
		// handled before the data that follows it.
		GlobalParam.gGlobalParam.mCommhandlerthread.GetDbHandler().sendMessage(msg);
    }
    
    /* 处理返回内容，服务器端"oth,exp,ill,unk"以外即为正常情况 */
    private int ChkData(String strdata) {
    	// Matching is exact and case-sensitive: "OTH" or "oth " counts as normal data and yields
    	// 0.
    	int iret = 0;
    	
    	if (strdata.equals("oth")) {
    		iret = 1;
    	} else if(strdata.equals("exp")) {
    		iret = 2;
    	} else if(strdata.equals("ill")) {
    		iret = 3;
    	} else if(strdata.equals("unk")) {
    		iret = 4;
    	} else {
    		iret = 0;
    	}
    	return iret;
    }
    
    private String addChk(String url){
        String str = url.replaceAll(" ", "");
        if (str!=null) {
        	int ibase = str.indexOf("chk=");
            if (ibase <= 0 && !str.contains("AppUpload")) {		//  处理后面无&的情形
                ibase = str.indexOf('=');
                if(ibase > 0){
                    str = str + "&" + InfoTrans.MkChkString();
                } else {
                    str = str + "?" + InfoTrans.MkChkString();
                }
            }
        }
        return str;
    }

	
}

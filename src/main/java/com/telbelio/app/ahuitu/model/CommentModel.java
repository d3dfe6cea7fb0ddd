/*
 * Keeps a paged list of comments parsed from JSON replies, with each comment's avatar URL held at
 * the same index in a parallel vector. parse appends one page's items, decides from the page size
 * and the returned count whether more pages may follow, then starts an
 * AccountFragment.GetHeaderImage thread over all collected URLs. Results come back to mHandler,
 * which attaches each bitmap to the comment at the given index and notifies the handler passed to
 * the constructor. addTop, removeTop and clear change both vectors together so the indexes keep
 * matching.
 */
package com.telbelio.app.ahuitu.model;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.manager.ApplicationManager;
import com.telbelio.app.ahuitu.ui.flagment.AccountFragment;
import com.telbelio.app.ahuitu.util.log.Log;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentModel extends BasicModel {
	private static final String MODEL_TYPE_PAGESIZE="pageSize";
	private static final String MODEL_TYPE_TOTALCOUNT="totalCount";
	private static final String MODEL_TYPE_PAGEINFO="info";
	private static final String MODEL_TYPE_PAGEID="pageIdx";
	private int mTotalCount;
	private int mPageSize;//默认条目
	private int mPageIds;//上次请求的条目
	private String mUrl;
	private Vector<CommentItemsModel> mCommentModels;
	/**
	 * Stays true while the last page came back full. Once a page is shorter than pageSize, parse
	 * stops adding items until clear sets it back to true.
	 */
	private boolean mIsAdd=true;
	private int mID;
	private boolean isShow=false;
	public static final int HANDLER_MSG_FINISH=111;
	/**
	 * Holds one avatar URL per comment, in the same order as mCommentModels.
	 */
	private Vector<String>mPhotoVector;
	private AccountFragment.GetHeaderImage mThread;
	private Handler mRetHandler;
	public CommentModel(Handler hander){
		mRetHandler=hander;
		mPhotoVector=new Vector<String>();
	}
	public boolean isAdd() {
		return mIsAdd;
	}
	public void setIsAdd(boolean isAdd) {
		this.mIsAdd = isAdd;
	}
	
	public boolean isShow() {
		return isShow;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	@Override
	public void parse(String string) {
		if(string!=null){
			try {
				JSONObject object=new JSONObject(string);
				if(object!=null){
				mTotalCount=object.optInt(MODEL_TYPE_TOTALCOUNT);
				mPageSize=object.optInt(MODEL_TYPE_PAGESIZE);
				int pageIds=object.optInt(MODEL_TYPE_PAGEID);
				// getString throws if info is missing; the exception is caught below and nothing
				// is added, but the avatar thread still starts.
				String info=object.getString(MODEL_TYPE_PAGEINFO);
				Log.i("parase", "pagesize:"+mPageSize+"pageIds:"+pageIds);
				if(info!=null){
					JSONArray array=new JSONArray(info);
					if(array!=null){
						if(mCommentModels==null){
							mCommentModels=new Vector<CommentModel.CommentItemsModel>();
						}
						CommentItemsModel itemsModel=null;
						// Compares the previous page index with the page size from this reply.
						// With pageSize 10 and totalCount 25, indexes 0, 1 and 2 give 0, 10 and
						// 20, all below 25, so three pages are added. A third page of only 5 items
						// clears mIsAdd, and later pages are skipped.
						if((mPageIds*mPageSize)< mTotalCount&&mIsAdd){
							for(int i=0;i<array.length();i++){			
								itemsModel=new CommentItemsModel();
								itemsModel.parse(array.getString(i));
								// The URL is the urlavatar resource followed by the user id and
								// '.gif'.
								String userHeaderUrl=ApplicationManager.getApplicationContext().getString(R.string.urlavatar)+itemsModel.getUserId()+".gif";							
								mPhotoVector.add(userHeaderUrl);
								mCommentModels.add(itemsModel);
							}
						}
						if(mPageSize<=array.length())mIsAdd=true;
						else mIsAdd=false;
						// The page index is updated even when the page's items were skipped.
						mPageIds=pageIds;
					}
				}
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A new thread starts on every call, even for a null or malformed reply, and it receives
		// the whole mPhotoVector with earlier pages included.
		mThread=new AccountFragment.GetHeaderImage(mPhotoVector, mHandler, HANDLER_MSG_FINISH);
		mThread.start();
		super.parse(string);
	}
	public int getTotalCount() {
		return mTotalCount;
	}
	public void setTotalCount(int totalCount) {
		this.mTotalCount = totalCount;
	}
	public int getPageSize() {
		return mPageSize;
	}
	public void setPageSize(int pageSize) {
		this.mPageSize = pageSize;
	}
	public int getPageIds() {
		return mPageIds;
	}
	public void setPageIds(int pageIds) {
		this.mPageIds = pageIds;
	}
	public void setUrl(String url){
		this.mUrl=url;
	}
	public String getUrl(){
		return mUrl;
	}
	public Vector<CommentItemsModel> getCommentModels() {
		// The vector is created lazily here as well as in parse, so callers never get null.
		if(mCommentModels==null)mCommentModels=new Vector<CommentModel.CommentItemsModel>();
		return mCommentModels;
	}
	public void setCommentModels(Vector<CommentItemsModel> commentModels) {
		this.mCommentModels = commentModels;
	}
	
	public void setID(int ID) {
		this.mID = ID;
	}
	public int getID() {
		return mID;
	}
	public CommentItemsModel getNewItemModel(){
		return new CommentItemsModel();
	}
	/**
	 * Does nothing when no page has been parsed yet. The next page parsed counts from page 1 again.
	 */
	public void clear(){
		if(mCommentModels!=null){
			mCommentModels.clear();
			mPhotoVector.clear();
			mIsAdd=true;	
			// mTotalCount and mPageSize keep their old values until the next parse overwrites
			// them.
			mPageIds=0;
		}
	}
	public void addTop(CommentItemsModel commentItemsModel){
		// Does nothing before the list exists. The avatar URL is also inserted at index 0 so the
		// two vectors stay aligned.
		if(mCommentModels!=null&&commentItemsModel!=null){
		mCommentModels.add(0, commentItemsModel);	
		mPhotoVector.add(0, ApplicationManager.getApplicationContext().getString(R.string.urlavatar)+commentItemsModel.getUserId()+".gif");
		}
	}
	public void removeTop(){
		if(mCommentModels!=null){
		mCommentModels.remove(0);
		if(!mPhotoVector.isEmpty())mPhotoVector.remove(0);
		}
	}
	/**
	 * Inner (non-static) class, so each instance needs an outer CommentModel; getNewItemModel
	 * provides one for callers.
	 */
	public class CommentItemsModel extends BasicModel{
		private int mId;
		private int mUserId;
		public Bitmap getBitmap() {
			return mBitmap;
		}
		public void setBitmap(Bitmap bitmap) {
			this.mBitmap = bitmap;
		}
		private String mNickName;
		private String mAddTime;
		private String mConntent;
		private  Bitmap mBitmap;
		private static final String MODEL_TYPE_ID="id";
		private static final String MODEL_TYPE_USERID="userid";
		private static final String MODEL_TYPE_NICKNAME="nickname";
		private static final String MODEL_TYPE_ADDTIME="addtime";
		private static final String MODEL_TYPE_CONNTENT="conntent";
		@Override
		public String packageString() {
			String string=ApplicationManager.getApplicationContext().getString(R.string.str_comment_push_msg);
			// Passes id, user id, nickname and content, in that order, to the str_comment_push_msg
			// format resource.
			String ret=String.format(string, ""+mId,""+mUserId,mNickName,mConntent);
			Log.i("TAG", "ret"+ret);
			return ret;
		}
		@Override
		public void parse(String string) {
			if(string!=null){
				try {
					JSONObject object=new JSONObject(string);
					if(object!=null){
						// Missing keys leave 0 for the numbers and an empty string for the texts.
						// Malformed JSON is logged and leaves the fields as they were.
						mId=object.optInt(MODEL_TYPE_ID);
						mUserId=object.optInt(MODEL_TYPE_USERID);
						mNickName=object.optString(MODEL_TYPE_NICKNAME);
						mAddTime=object.optString(MODEL_TYPE_ADDTIME);
						mConntent=object.optString(MODEL_TYPE_CONNTENT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			super.parse(string);
		}
		public int getId() {
			return mId;
		}
		public void setId(int id) {
			this.mId = id;
		}
		public int getUserId() {
			return mUserId;
		}
		public void setUserId(int userId) {
			this.mUserId = userId;
		}
		public String getNickName() {
			return mNickName;
		}
		public void setNickName(String nickName) {
			this.mNickName = nickName;
		}
		public String getAddTime() {
			return mAddTime;
		}
		public void setAddTime(String addTime) {
			this.mAddTime = addTime;
		}
		public String getConntent() {
			return mConntent;
		}
		public void setConntent(String conntent) {
			this.mConntent = conntent;
		}
	}
     /**
      * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
      * created this model.
      */
     private Handler mHandler=new Handler(){
    	 @Override
    		public void handleMessage(Message msg) {
    			switch (msg.what) {
    			case HANDLER_MSG_FINISH:
    				int argNumber=msg.arg1;
    				// arg1 is an index into mCommentModels. An index past the end, as after clear,
    				// is ignored for the bitmap, but mRetHandler is still notified.
    				if(mCommentModels!=null&&mCommentModels.size()>argNumber){
    					mCommentModels.get(argNumber).setBitmap((Bitmap)msg.obj);
    				}
    				if(mRetHandler!=null){
						// The caller's handler receives only the message code, not the index or
						// the bitmap.
						mRetHandler.sendEmptyMessage(HANDLER_MSG_FINISH);
					}
    				break;

    			default:
    				break;
    			}
    			super.handleMessage(msg);
    		}
     };
}

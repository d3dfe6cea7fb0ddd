/*
 * Shows one RecyclerView list made of an optional header row, then upload entries (MediaInfo),
 * then works (PicListItem), using three view types and one shared ViewHolder class. The adapter
 * keeps its own vectors of both kinds, filled from a PicListModel, and the index arithmetic in
 * getItemViewType, onBindViewHolder and getItemCount maps list positions onto them. Upload rows
 * show a rotated local image, a size and a progress bar, and their button removes the entry. Work
 * rows show state-dependent text and, in delete mode, a delete button that sends a request with
 * this adapter as the RemoteProc callback. getDataRtn handles the reply by updating the database,
 * the shared edit model and MainActivity.
 */
package com.telbelio.app.ahuitu.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.adapter.Interface.WorkAdapterInterface;
import com.telbelio.app.ahuitu.bean.MediaInfo;
import com.telbelio.app.ahuitu.bean.PicWork;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.model.PicListModel;
import com.telbelio.app.ahuitu.net.HttpFileAsynTrans;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.telbelio.app.ahuitu.util.log.Log;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Serves as the RemoteProc callback for delete requests; mId, mPos and isDel carry a delete from
 * the button click to getDataRtn.
 */
public class  WorkListAdapter extends RecyclerView.Adapter<WorkListAdapter.ViewHolder> implements RemoteProc{

	private static final String TAG = "WorkPicBaseAdapter";

    /**
     * Receives clicks: the header reports position 0 and upload rows report their adapter
     * position, while work rows register no click here.
     */
    public ReclyerViewListener mListener;
	/**
	 * Created on the first tap made while a delete is still pending, then dismissed and cleared
	 * once getDataRtn handles the reply.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Set to the progress bar of upload row 0 each time that row is bound.
	 */
	private ProgressBar mProgress;
    //upload pic
    private volatile Vector<MediaInfo> mediaInfos;
    /**
     * View types returned by getItemViewType; onCreateViewHolder and the ViewHolder constructor
     * use them to choose a layout and the child views to look up.
     */
    private static final int TYPE_IS_HEADER_VIEW = 1;
    private static final int TYPE_IS_UPLOAD_VIEW = 2;
    private static final int TYPE_IS_PUSH_VIEW = 3;
    /**
     * Key and value that mark a successful delete reply in getDataRtn.
     */
    private static final String GET_DATA_STATUS = "status";
    private static final String GET_DATA_STATUS_OK = "OK";

	/**
	 * Row mode for work rows: DELETE_STATE hides the action text and shows the delete button, and
	 * any other value shows the normal action. It is read only while binding, so a change shows
	 * once rows are rebound.
	 */
	public int m_istate = 0;
	public static final int NORMAL_STATE = 0;
	public static final int DELETE_STATE = 10;
	
	/**
	 * Database id and combined index (uploads first, then works, header not counted) of the work
	 * whose delete was last tapped; getDataRtn reads both.
	 */
	private int mId;
	private int mPos;

    /**
     * The adapter's copy of the work items; setPushModel appends to it.
     */
    private volatile Vector<PicListModel.PicListItem> mItems;
    private volatile PicListModel mModel;
    private Context   mContext;
    /**
     * When true, position 0 is the header and every other row moves down by one.
     */
    private boolean isShowHeader = false;
    private WorkAdapterInterface mWorkListener ;
    /**
     * True from sending a delete request until its reply is handled, so further taps show the
     * progress dialog instead of sending again.
     */
    private volatile boolean isDel = false;

    /**
     * With a null model both vectors stay null until the setters are called.
     */
    public WorkListAdapter(Context context, PicListModel model) {
        mContext = context;
        mModel = model;
        if(model != null){
            setUploadModel(model.getMediaInfos());
            setPushModel(model.getItems());
        }
    }

    /**
     * Appends each entry rather than replacing the list, so a second call with the same vector
     * adds its entries again; every row is then refreshed.
     */
    public synchronized void setPushModel(Vector<PicListModel.PicListItem> models) {

        if (mItems == null) {
            mItems = new Vector<PicListModel.PicListItem>();
        }
        for(int i = 0 ;i < models.size(); i++) {
            mItems.add(models.get(i));
        }
        this.notifyDataSetChanged();
    }

    /**
     * Works like setPushModel, but for the upload entries.
     */
    public synchronized void setUploadModel(Vector<MediaInfo> mimodel) {

        if (mediaInfos == null) {
            mediaInfos = new Vector<MediaInfo>();
        }
        for(int i = 0 ;i < mimodel.size(); i++) {
            mediaInfos.add(mimodel.get(i));
        }
        this.notifyDataSetChanged();
    }

    /**
     * Binds an upload row: the entry is read from the model's list at position, and mi serves only
     * as the null check.
     */
    public void setUploadList(final ViewHolder holder, MediaInfo mi, final int position) {

        if(mi == null || mContext == null)
            return;

        final MediaInfo rowInfo = mModel.getMediaInfos().get(position);

        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Recorded before the asynchronous load so that the callback can tell whether the holder
        // still shows this row.
        holder.m_iposition = position;
        // The remove handler reads m_iposition at click time, so it acts on whichever entry the
        // holder shows at that moment.
        deleteItemFunction(holder);
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));

        ImageLoader.getInstance().loadImage("file://" + rowInfo.m_fullFilename,new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // If the holder was rebound to another row while the image loaded, the late result
                // is dropped.
                if (holder.m_iposition != position) return;

                int degree = rowInfo.m_degree;
                Matrix matrix = new Matrix();
                // Rotates by the stored degree; with 90 a 400x300 image becomes 300x400, because
                // createBitmap sizes the result to the rotated bounds.
                matrix.setRotate(degree);
                Bitmap bt = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(),loadedImage.getHeight(), matrix, true);
                holder.m_ivpic.setImageBitmap(bt);
            }
        });

		holder.m_pbup.setProgress(0);
		// Only the first upload row shows the model's progress; every other row shows 0.
		if(position == 0) {
			holder.m_pbup.setProgress(mModel.getProgress());
			mProgress = holder.m_pbup;
			Log.i(TAG,"progress=" + mModel.getProgress());
		}else {
			holder.m_pbup.setProgress(0);
		}

        holder.m_tvupsize.setText(FileUtil.getFileSize(rowInfo.m_lsize));

        // State 3 forces a full bar, even on rows past the first. State 2 is kept, and any other
        // value counts as 1.
        if(rowInfo.m_iUpstate == 3) {
            holder.m_iState = 3;
            holder.m_pbup.setProgress(100);
        }else if (rowInfo.m_iUpstate == 2) {
            holder.m_iState = 2;
        } else {
            holder.m_iState = 1;
        }

        // The start button shows only on the row at the shared upload position, and only while
        // that entry is not in state 3.
        if(position == GlobalParam.gGlobalParam.mIUpPosition && rowInfo.m_iUpstate != 3){
            holder.m_tbtnupstart.setVisibility(View.VISIBLE);
        }else {
            holder.m_tbtnupstart.setVisibility(View.GONE);
        }
        holder.m_iposition = position;
    }

	/**
	 * Removes an entry: the model's list loses the item at the holder's position, and the removed
	 * object is then removed from the adapter's copy by equality, which drops the first equal
	 * element.
	 */
	private void deleteItemFunction(final ViewHolder hold) {
        hold.m_tbtnupstart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // A position past the end of the model's list is ignored.
                if (hold.m_iposition < mModel.getMediaInfos().size()) {
					// Removing the first entry also sets the shared mRemove flag.
					if(hold.m_iposition == 0) {
						GlobalParam.gGlobalParam.mRemove = true;
					}
					mediaInfos.remove(mModel.getMediaInfos().remove(hold.m_iposition));
					Log.d("mLUpFileList",mModel.getMediaInfos().toString());
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Binds a work row. Position is the combined index with upload entries first, and the delete
     * click stores it for getDataRtn.
     */
    public void setPushList(final ViewHolder holder, PicListModel.PicListItem model, final int position) {

        if(model == null || mContext == null)
            return;
        final String strthumurl = model.getStrthumurl();
        final String strpicurl = model.getStrpicurl();
        final String strNumb = model.getStrfnumber();
        final String strtitle = model.getStrtitle();
        final int iprice = model.getIprice();
        final int istate = model.getIstate();
        final int iid = model.getIid();
        final int picID = model.getPicId();

        final Resources resources = mContext.getResources();
		// Hidden here, and shown again further down only in delete mode.
		holder.btndel.setVisibility(View.GONE);
		holder.btndel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPos = position;
				mId = iid;
				// The first tap sends the delete by number; taps made while it is pending only
				// show the progress dialog.
				if(isDel) {
					if(mProgressDialog == null) mProgressDialog = new ProgressDialog(mContext);
					mProgressDialog.show();
				}else {
					isDel = true;
					InfoTrans.PostDelWork(v.getContext(),strNumb,WorkListAdapter.this);
					Log.d(TAG,"mStrNumb"+strNumb);
				}

			}
		});

        // States 2 and 3 show the action text: 3 shows the title with JPG and the
        // str_pic_need_edit note, and 2 shows the number under str_compation_id with str_topush.
        // States 4 and 5 hide the action and show str_checking or str_pushed, and any other state
        // is laid out like 2.
        if(istate == 2 || istate == 3){
			holder.tvthird.setVisibility(View.INVISIBLE);
			holder.tvactive.setVisibility(View.VISIBLE);
            if(istate == 3){
                holder.tvtitle.setText(strtitle+"  JPG");
                holder.tvsecond.setTextColor(resources.getColor(R.color.colorDot));
                holder.tvsecond.setText(resources.getString(R.string.str_pic_need_edit));
				holder.tvactive.setText(resources.getString(R.string.str_look));
            }else{
                holder.tvsecond.setText(strNumb);
                holder.tvsecond.setTextColor(resources.getColor(R.color.text_dark_color));
                holder.tvtitle.setText(resources.getString(R.string.str_compation_id));
				holder.tvactive.setText(resources.getString(R.string.str_topush));
			}

        }else if(istate == 4){ //checking
            holder.tvtitle.setText(strtitle+"  JPG");
            holder.tvsecond.setText(strNumb);
            holder.tvthird.setVisibility(View.VISIBLE);
            holder.tvthird.setText(resources.getString(R.string.str_checking));
			holder.tvactive.setVisibility(View.INVISIBLE);
		}else if(istate == 5){ // pushed
            holder.tvtitle.setText(strtitle+"  JPG");
            // With iprice 50 this shows str_sell_price, then 50, then str_yuan.
            holder.tvsecond.setText(resources.getString(R.string.str_sell_price)+iprice+resources.getString(R.string.str_yuan));
            holder.tvthird.setVisibility(View.VISIBLE);
            holder.tvthird.setText(resources.getString(R.string.str_pushed));
			holder.tvactive.setVisibility(View.INVISIBLE);
		}else{ // to push
            holder.tvsecond.setText(strNumb);
            holder.tvsecond.setTextColor(resources.getColor(R.color.text_dark_color));
            holder.tvtitle.setText(resources.getString(R.string.str_compation_id));
            holder.tvthird.setVisibility(View.INVISIBLE);
			holder.tvactive.setText(resources.getString(R.string.str_topush));
		}
		
		// Delete mode overrides the visibility set above. In normal mode, states 2 and 3 show the
		// action text again, because a holder last bound in delete mode set it to GONE.
		if(m_istate == DELETE_STATE){
			holder.tvactive.setVisibility(View.GONE);
			holder.btndel.setVisibility(View.VISIBLE);
		}else{
			if(istate == 2 || istate == 3){
				holder.tvactive.setVisibility(View.VISIBLE);
			}
			holder.btndel.setVisibility(View.GONE);
		}

		
		 // The item view's tag holds a PicWork that is reused across binds and overwritten with
		 // this row's state, number, URLs, title and picture id as text, so code holding the view
		 // can read the work it shows.
		 PicWork picinfo = (PicWork)holder.mView.getTag();
         if(picinfo == null){
        	 picinfo = new PicWork();
        	 holder.mView.setTag(picinfo);
         }
         picinfo.iworkstate = istate;
         picinfo.strFnumber = strNumb;
         picinfo.strPicpath = strpicurl;
         picinfo.strThumbnail = strthumurl;
         picinfo.strWorkname = strtitle;
         picinfo.mPicId = ""+picID;

		// The thumbnail is fetched into the cell image using the URL as stored, with no scheme
		// added.
		if(strthumurl != null) {
			HttpFileAsynTrans hfatpic = new HttpFileAsynTrans();
			hfatpic.rvshow = holder.mIvcellpic;
			hfatpic.execute(strthumurl);
		}

    }


    public ReclyerViewListener getListener() {
        return mListener;
    }

    public static interface ReclyerViewListener {
        void onItemClick(View v, int iPos);
    }


    public void setOnItemListener(ReclyerViewListener listener) {
        mListener = listener;
    }

    /**
     * Turning the header on or off moves every position by one, so all rows are rebound.
     */
    public void setShowHeader(boolean showHeader) {
        isShowHeader = showHeader;
        this.notifyDataSetChanged();
    }

    @Override
    public  int  getItemViewType(int position){
        // With the header on and both lists present, position 0 is the header, the next
        // mediaInfos.size() positions are upload rows, and the rest are work rows. With the header on and a
        // list missing, every row is a header. With the header off, upload rows come first and the rest are work rows.
        int layoutType =  isShowHeader && (mItems !=null && mediaInfos != null)? ((position == 0) ? TYPE_IS_HEADER_VIEW :
                (position <= mediaInfos.size() ? TYPE_IS_UPLOAD_VIEW:TYPE_IS_PUSH_VIEW)) :
                (isShowHeader ? TYPE_IS_HEADER_VIEW : (mediaInfos != null && position < mediaInfos.size() ? TYPE_IS_UPLOAD_VIEW : TYPE_IS_PUSH_VIEW));
        return layoutType;
    }

    /**
     * Header views get their click handler here, reporting position 0; upload rows get theirs in
     * onBindViewHolder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = null;

        if(viewType == TYPE_IS_HEADER_VIEW){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyler_header, parent, false);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null) {
                        mListener.onItemClick(v, 0);
                    }
                }
            });
        }else if(viewType ==TYPE_IS_UPLOAD_VIEW){
            v= LayoutInflater.from(parent.getContext()).inflate(R.layout.hpic_up_cell, parent, false);
        }else{
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hpic_work_cell, parent, false);
        }

        ViewHolder vh = new ViewHolder(v, viewType);
        return vh;
    }

    /**
     * One holder class serves all three view types; the constructor looks up only the child views
     * of its own type, and the others stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The upload index last bound, read by the image callback and by the remove handler.
         */
        public int m_iposition;
		/**
		 * The upload state copied in setUploadList: 3, 2 or 1.
		 */
		public int m_iState = 1;
        private View mView;
        //upload pic
        public ImageView m_ivpic;
        public TextView m_tvstate;
        public TextView m_tvupsize;
        public ProgressBar m_pbup;
        public ImageView m_tbtnupstart;

		//push state
        private ImageView mIvcellpic;
        private TextView tvtitle;
        private TextView tvsecond;
        private TextView tvthird;
        private TextView tvactive;
        private TextView btndel;
        private PicWork picinfo;
        private int position;

        public ViewHolder(View v, int viewtype) {
            super(v);
            if(viewtype == TYPE_IS_HEADER_VIEW) {

            }else if(viewtype == TYPE_IS_UPLOAD_VIEW){
                m_ivpic = (ImageView)v.findViewById(R.id.ivuppicture);
                m_pbup = (ProgressBar)v.findViewById(R.id.pbupper);
                m_tbtnupstart = (ImageView)v.findViewById(R.id.tbtnstart);
                m_tvupsize = (TextView)v.findViewById(R.id.tvupsize);
            }else{
                mIvcellpic=(ImageView)v.findViewById(R.id.ivworkpicture);
                tvtitle=(TextView)v.findViewById(R.id.tvwcelltitle);
                tvsecond=(TextView)v.findViewById(R.id.tvwcellmiddle);
                tvthird=(TextView)v.findViewById(R.id.tvwcellbottom);
                tvactive=(TextView)v.findViewById(R.id.tvwcellactive);
                btndel = (TextView)v.findViewById(R.id.btnworkdel);
            }
            mView = v;
        }

        // forwards clicks on the whole item view to the listener with this position
        public void setOnItemClickListener(final ReclyerViewListener listener, final int postion) {
            if(mView != null && listener != null){
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mView != null && listener != null){
                            listener.onItemClick(mView, postion);
                        }
                    }
                });
            }
        }

    }

    /**
     * The header row has nothing to bind.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        if(isShowHeader){
            if(position == 0){
                return;
            }
        }

      // Work rows follow the header and the upload rows, so the work index is the row index minus the upload count;
      // with 2 uploads and no header, position 3 binds mItems[1].
      int index = isShowHeader ? position - 1 : position;
      if(index < mediaInfos.size()) {
            MediaInfo upinfo = mediaInfos.get(index);
            setUploadList(holder,upinfo,index);
            // Only upload rows forward item clicks, and they pass the adapter position rather than
            // the upload index.
            holder.setOnItemClickListener(mListener, position);
        }else{
            PicListModel.PicListItem pushinfo = mItems.get(index - mediaInfos.size());
            setPushList(holder,pushinfo,index);
        }

    }


    @Override
    public int getItemCount() {
        // With the header on, 2 uploads and 3 works give 6 rows; with it off, 5.
        return  isShowHeader ? mItems.size() + 1+ mediaInfos.size() : mItems.size() + mediaInfos.size();
    }

	public WorkAdapterInterface getWorkListener() {
		return mWorkListener;
	}

	public void setWorkListener(WorkAdapterInterface mWorkListener) {
		this.mWorkListener = mWorkListener;
	}

	@Override
	public void commremid(int mid) {


	}

	/**
	 * Handles the reply to PostDelWork. On status OK it deletes the database row, updates the
	 * listener and lists, dismisses the dialog, clears isDel and returns; every other outcome
	 * reaches the common tail below.
	 */
	@Override
	public void getDataRtn(String strdata) {

        Log.d("WorkPicBaseAdapter",String.valueOf(strdata));
        // After this network-error toast, control still reaches the common tail, which also shows
        // the delete-error toast.
        if (strdata.equals("-998")) {
            HTToast.makeText(MainActivity.mMactivity, MainActivity.mMactivity.getString(R.string.str_net_error),
                    Toast.LENGTH_SHORT).show();
        } else {

            JSONTokener jsonParser = new JSONTokener(strdata);

            try {
                JSONObject dict = (JSONObject) jsonParser.nextValue();
                String status = dict.getString(GET_DATA_STATUS);

                if (status.equals(GET_DATA_STATUS_OK)) {
					Log.d(TAG,"mid"+mId);
					HDbManager.delTabledata("UpPicture","_id="+mId); //删除数据库里面的图片记录
					if(GlobalParam.gGlobalParam.mEditpicfragment != null) {
						if (mWorkListener != null) {
							// The work index is mPos minus the upload count: with 2 uploads and
							// mPos 4, item 2 is passed along with the item count minus one.
							mWorkListener.onRemove(mModel.getItems().get(mPos - mModel.getMediaInfos().size()), mModel.getItems().size() - 1);
						}
						// The shared edit model loses that item only when the index is inside its
						// list.
						if((mPos - mModel.getMediaInfos().size()) < GlobalParam.gGlobalParam.mEditpicfragment.getPicModel().getItems().size()) {
							GlobalParam.gGlobalParam.mEditpicfragment.getPicModel().getItems().remove(mPos - mModel.getMediaInfos().size());
						}
						this.notifyDataSetChanged();
					}
					// MainActivity reloads its data through parse.
					if(mContext instanceof MainActivity) {
                        Log.i("Tag", "flash data ");
						((MainActivity) mContext).parse();

                    }
					if(mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					isDel = false;
					return;
                }
            } catch (JSONException e) {
                Log.i("WorkPicBaseAdapter","parse error");
            } catch (ArrayIndexOutOfBoundsException e) {
                // An index out of range is only logged, and the rows are refreshed before the tail
                // below runs.
                Log.i("WorkPicBaseAdapter","out bounds");
                this.notifyDataSetChanged();

            } catch (IllegalStateException e) {
				HTToast.makeText(MainActivity.mMactivity, MainActivity.mMactivity.getString(R.string.str_delete_error),
						Toast.LENGTH_LONG).show();
			}
        }
		// Reached after a network error, a status other than OK, or any caught exception. The
		// pending flag and the dialog are cleared so a new delete can be sent, and then the
		// delete-error toast is shown.
		isDel = false;
		if(mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		HTToast.makeText(MainActivity.mMactivity, MainActivity.mMactivity.getString(R.string.str_delete_error),
				Toast.LENGTH_LONG).show();
	}
}

/*
 * Backs a list that mixes pending local uploads (MediaInfo entries) with server works
 * (PicListModel items), both read from one shared model. When the edit fragment is in section 0,
 * the upload entries come first and the work items follow; otherwise only the work items show.
 * Upload cells load the local file rotated by its stored degree and show progress, and the first
 * cell's bar is exposed through getProgress. In delete mode a work cell's delete button posts a
 * request. The reply in getDataRtn deletes the local row, notifies the listener, drops the item
 * from the fragment's model and reloads MainActivity. mPos, mId and isDel carry the pending delete
 * from the click to the reply.
 */
package com.telbelio.app.ahuitu.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.telbelio.app.ahuitu.bean.UpCellViewHold;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WorkPicBaseAdapter extends BaseAdapter implements RemoteProc
{

    public static final int NORMAL_STATE = 0;

    private static final String TAG = "WorkPicBaseAdapter";

    /**
     * The progress bar of the upload cell at position 0, captured in getView; it stays null until
     * such a cell is bound.
     */
    private ProgressBar mProgress;

    /**
     * A reply counts as success only when its JSON "status" value equals "OK".
     */
    private static final String GET_DATA_STATUS = "status";
    private static final String GET_DATA_STATUS_OK = "OK";

    /**
     * The _ID of the UpPicture row whose delete request is outstanding.
     */
    private int mId;

    private Context mContext;

    private ProgressDialog mProgressDialog;

    /**
     * 删除状态
     */
    public static final int DELETE_STATE = 10;

    /**
     * Replaced through setModel and read by getCount, getView and the reply handler.
     */
    private volatile PicListModel mModel;

    private WorkAdapterInterface mWorkListener;

    /**
     * List position of the row being deleted, counting any upload entries shown before the work
     * items.
     */
    private int mPos;

    /**
     * When this equals DELETE_STATE, work cells show their delete button; any other value shows
     * the normal action labels.
     */
    public int m_istate = NORMAL_STATE;

    /**
     * The title view of the most recently built work cell.
     */
    private TextView tvtitle;

    private AlertDialog.Builder alterdlg;

    public WorkPicBaseAdapter(Context context, PicListModel modlel)
    {
        this.mContext = context;
        mModel = modlel;
        mProgress = null;
    }

    @Override
    public int getCount()
    {
        if (mModel != null)
        {
            if (mModel.getState() != 0)
            {
                return mModel.getItems().size();
            }

            return mModel.getMediaInfos().size() + mModel.getItems().size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        MediaInfo mi;
        ViewHolder holder;
        UpCellViewHold hold;
        int iid;
        final String strNumb;
        PicWork picinfo;
        try
        {
            // The upload branch runs only while the position falls inside the upload list and the
            // edit fragment exists in section 0; every other position is treated as a work item.
            if (position < mModel.getMediaInfos().size()
                    && GlobalParam.gGlobalParam.mEditpicfragment != null
                    && GlobalParam.gGlobalParam.mEditpicfragment.mISectionnum == 0)
            {
                mi = mModel.getMediaInfos().get(position);

                ImageLoader imageLoader = ImageLoader.getInstance();

                hold = new UpCellViewHold();
                if (convertView != null)
                {
                    convertView.getTag();
                }

                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.hpic_up_cell, parent, false);
                hold.m_ivpic = (ImageView) convertView.findViewById(R.id.ivuppicture);
                hold.m_pbup = (ProgressBar) convertView.findViewById(R.id.pbupper);
                hold.m_tbtnupstart = (ImageView) convertView.findViewById(R.id.tbtnstart);
                hold.m_tvupsize = (TextView) convertView.findViewById(R.id.tvupsize);
                hold.m_iposition = position;

                // Wires this cell's start button to remove its upload entry.
                deleteItemFunction(hold);

                imageLoader.init(ImageLoaderConfiguration
                        .createDefault(mContext));

                // When the file finishes loading, the bitmap is copied through a rotation matrix
                // of mi.m_degree and shown in the cell. With 90, a 400×300 image becomes 300×400.
                imageLoader.loadImage("file://" + mi.m_fullFilename,
                        new SimpleImageLoadingListener()
                        {
                            @Override
                            public void onLoadingComplete(String imageUri,
                                    View view, Bitmap loadedImage)
                            {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                int degree = mi.m_degree;
                                Bitmap bt;
                                Matrix matrix = new Matrix();
                                matrix.setRotate(degree);
                                bt = Bitmap.createBitmap(loadedImage, 0, 0,
                                        loadedImage.getWidth(), loadedImage
                                                .getHeight(), matrix, true);
                                hold.m_ivpic.setImageBitmap(bt);
                            }
                        });

                hold.m_pbup.setProgress(0);

                // Only the first upload row shows the model's progress and is kept in mProgress
                // for later updates; the other rows start at 0.
                if (position == 0)
                {
                    hold.m_pbup.setProgress(mModel.getProgress());
                    mProgress = hold.m_pbup;
                    Log.i(TAG, "progress=" + mModel.getProgress());
                }
                else
                {
                    hold.m_pbup.setProgress(0);
                }

                hold.m_tvupsize.setText(FileUtil.getFileSize(mi.m_lsize));

                // Upload state 3 also fills the bar to 100. The holder copies state 3 or 2, and
                // any other value becomes 1.
                if (mi.m_iUpstate == 3)
                {
                    hold.m_iState = 3;
                    hold.m_pbup.setProgress(100);
                }
                else if (mi.m_iUpstate == 2)
                {
                    hold.m_iState = 2;
                }
                else
                {
                    hold.m_iState = 1;
                }

                // The start button shows only on the row at the global upload position, and only
                // while that entry's state is not 3.
                if (position == GlobalParam.gGlobalParam.mIUpPosition)
                {
                    if (mi.m_iUpstate != 3)
                    {
                        hold.m_tbtnupstart.setVisibility(View.VISIBLE);
                    }
                }

                hold.m_iposition = position;
            }
            else
            {
                // In section 0 the work items sit after the upload entries, so the item index is
                // the position minus the upload count, e.g. position 5 with 2 uploads reads item
                // 3.
                int uploadCount = 0;
                if (GlobalParam.gGlobalParam.mEditpicfragment != null
                        && GlobalParam.gGlobalParam.mEditpicfragment.mISectionnum == 0)
                {
                    uploadCount = mModel.getMediaInfos().size();
                }

                Resources resources = mContext.getResources();

                PicListModel.PicListItem item = mModel.getItems().get(position - uploadCount);
                String strthumurl = item.getStrthumurl();
                String strpicurl = item.getStrpicurl();
                strNumb = item.getStrfnumber();
                String strtitle = item.getStrtitle();
                int iprice = item.getIprice();
                int istate = item.getIstate();
                iid = item.getIid();
                final int picID = item.getPicId();

                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.hpic_work_cell, null);
                holder = new ViewHolder();
                holder.mIvcellpic = (ImageView) convertView.findViewById(R.id.ivworkpicture);
                holder.tvtitle = (TextView) convertView.findViewById(R.id.tvwcelltitle);
                holder.tvsecond = (TextView) convertView.findViewById(R.id.tvwcellmiddle);
                holder.tvthird = (TextView) convertView.findViewById(R.id.tvwcellbottom);
                holder.tvactive = (TextView) convertView.findViewById(R.id.tvwcellactive);
                holder.btndel = (TextView) convertView.findViewById(R.id.btnworkdel);
                holder.btndel.setVisibility(View.GONE);
                holder.btndel.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // The position and id are stored in fields because the server reply
                        // reaches getDataRtn without them. They are set only when a request is
                        // sent, so the reply is applied to the row that sent it.
                        // While a delete request is outstanding, further clicks only open a
                        // progress dialog and send no new request. getDataRtn clears the flag.
                        if (isDel)
                        {
                            if (mProgressDialog == null)
                            {
                                mProgressDialog = new ProgressDialog(mContext);
                            }
                            mProgressDialog.show();
                        }
                        else
                        {
                            mPos = position;
                            mId = iid;
                            isDel = true;
                            InfoTrans.PostDelWork(v.getContext(), strNumb,
                                    WorkPicBaseAdapter.this);
                            Log.d(TAG, "mStrNumb" + strNumb);
                        }
                    }
                });
                // States 2 and 3 show the action label, with 3 asking for edits. State 4 shows
                // checking and state 5 shows pushed with the price. Any other state gets the id
                // label and the to-push text, but its action label's visibility is left as
                // inflated.
                if (istate == 2 || istate == 3)
                {
                    holder.tvthird.setVisibility(View.INVISIBLE);

                    holder.tvactive.setVisibility(View.VISIBLE);

                    if (istate == 3)
                    {
                        holder.tvtitle.setText(strtitle + "  JPG");
                        holder.tvsecond.setTextColor(resources.getColor(R.color.colorDot));
                        holder.tvsecond.setText(resources.getString(R.string.str_pic_need_edit));
                        holder.tvactive.setText(resources.getString(R.string.str_look));
                    }
                    else
                    {
                        holder.tvsecond.setText(strNumb);
                        holder.tvsecond.setTextColor(resources.getColor(R.color.text_dark_color));
                        holder.tvtitle.setText(resources.getString(R.string.str_compation_id));
                        holder.tvactive.setText(resources.getString(R.string.str_topush));
                    }
                }
                else if (istate == 4)
                {
                    holder.tvtitle.setText(strtitle + "  JPG");
                    holder.tvsecond.setText(strNumb);
                    holder.tvthird.setVisibility(View.VISIBLE);
                    holder.tvthird.setText(resources.getString(R.string.str_checking));
                    holder.tvactive.setVisibility(View.INVISIBLE);
                }
                else if (istate == 5)
                {
                    holder.tvtitle.setText(strtitle + "  JPG");
                    holder.tvsecond.setText(resources.getString(R.string.str_sell_price) + iprice
                            + resources.getString(R.string.str_yuan));
                    holder.tvthird.setVisibility(View.VISIBLE);
                    holder.tvthird.setText(resources.getString(R.string.str_pushed));
                    holder.tvactive.setVisibility(View.INVISIBLE);
                }
                else
                {
                    holder.tvsecond.setText(strNumb);
                    holder.tvsecond.setTextColor(resources.getColor(R.color.text_dark_color));
                    holder.tvtitle.setText(resources.getString(R.string.str_compation_id));
                    holder.tvthird.setVisibility(View.INVISIBLE);
                    holder.tvactive.setText(resources.getString(R.string.str_topush));
                }

                // In delete mode the action label is hidden and the button shown; otherwise states
                // 2 and 3 get their label back.
                if (m_istate == DELETE_STATE)
                {
                    holder.tvactive.setVisibility(View.GONE);
                    holder.btndel.setVisibility(View.VISIBLE);
                }
                else
                {
                    if (istate == 2
                            || istate == 3)
                        holder.tvactive.setVisibility(View.VISIBLE);
                    holder.btndel.setVisibility(View.GONE);
                }

                tvtitle = holder.tvtitle;

                // Besides the work fields, the tag stores the picture id as a string.
                picinfo = (PicWork) convertView.getTag();
                if (picinfo == null)
                {
                    picinfo = new PicWork();
                    convertView.setTag(picinfo);
                }
                picinfo.iworkstate = istate;
                picinfo.strFnumber = strNumb;
                picinfo.strPicpath = strpicurl;
                picinfo.strThumbnail = strthumurl;
                picinfo.strWorkname = strtitle;

                picinfo.mPicId = "" + picID;

                // The thumbnail downloads into the cell's image view only when a URL exists; with
                // a null URL the image stays as the layout gives it.
                if (strthumurl != null)
                {
                    HttpFileAsynTrans hfatpic = new HttpFileAsynTrans();

                    hfatpic.rvshow = holder.mIvcellpic;
                    hfatpic.execute(strthumurl);
                }
            }
        }
        catch (IndexOutOfBoundsException ie)
        {
            // position no longer matches the model; the view is returned as is
        }
        return convertView;
    }

    /**
     * Returns null until an upload cell at position 0 has been built.
     */
    public ProgressBar getProgress()
    {
        return mProgress;
    }

    public TextView getTvtitle()
    {
        return tvtitle;
    }

    /**
     * 设置model
     * 
     * @param model the model to set
     */
    public synchronized void setModel(PicListModel model)
    {
        mModel = model;
        notifyDataSetChanged();
    }

    public class ViewHolder
    {
        public ImageView mIvcellpic;
        public PicWork picinfo;
        public TextView tvtitle;
        public TextView tvsecond;
        public TextView tvthird;
        public TextView tvactive;
        public TextView btndel;
    }

    /**
     * Binds the remove action to an upload cell's start button. The click drops the media entry at
     * the holder's position if it is still in range, then redraws the list.
     */
    private void deleteItemFunction(final UpCellViewHold hold)
    {

        hold.m_tbtnupstart.setOnClickListener(new android.view.View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (hold.m_iposition < mModel.getMediaInfos().size())
                {
                    // Removing the head entry also sets the global mRemove flag.
                    if (hold.m_iposition == 0)
                    {
                        GlobalParam.gGlobalParam.mRemove = true;
                    }
                    mModel.getMediaInfos().remove(hold.m_iposition);

                    Log.d("mLUpFileList", mModel.getMediaInfos().toString());

                    notifyDataSetChanged();
                }

            }
        });

    }

    /**
     * Set when a delete request is sent and cleared by every path through getDataRtn; while it is
     * true, further delete clicks send no request.
     */
    private volatile boolean isDel = false;

    @Override
    public synchronized void getDataRtn(String strdata)
    {
        Log.d(TAG, String.valueOf(strdata));
        if (strdata.equals("-998"))
        {
            HTToast.makeText(MainActivity.mMactivity,
                    MainActivity.mMactivity.getString(R.string.str_net_error),
                    Toast.LENGTH_SHORT).show();

        }
        else
        {
            JSONTokener jsonParser = new JSONTokener(strdata);
            // The default is overwritten by getString, which throws JSONException when "status" is
            // missing, so the default never decides the outcome.
            String strStatus = GET_DATA_STATUS_OK;
            JSONObject jsonData;
            try
            {
                jsonData = new JSONObject(jsonParser);
                strStatus = jsonData.getString(GET_DATA_STATUS);

                if (strStatus.equals(GET_DATA_STATUS_OK))
                {
                    Log.d(TAG, "mid" + mId);
                    // Deletes the local row by the id saved when the request was sent.
                    HDbManager.delTabledata("UpPicture", BaseColumns._ID + "=" + mId);
                    if (GlobalParam.gGlobalParam.mEditpicfragment != null)
                    {
                        int uploadCount = GlobalParam.gGlobalParam.mEditpicfragment.mISectionnum == 0
                                ? mModel.getMediaInfos().size() : 0;
                        if (mWorkListener != null)
                        {
                            // In section 0 work items sit after the upload entries, so mPos minus
                            // the upload count gives the item index; for example, mPos 4 with 1
                            // upload removes item 3. In other sections mPos is the item index.
                            // The listener receives that item and the item count after the removal.
                            mWorkListener.onRemove(mModel.getItems().get(mPos - uploadCount), mModel.getItems().size() - 1);
                        }

                        // The removal goes to the fragment's model and is skipped when the index
                        // lies past its end.
                        if (mPos - uploadCount < GlobalParam.gGlobalParam.mEditpicfragment.getPicModel()
                                .getItems().size())
                        {
                            GlobalParam.gGlobalParam.mEditpicfragment.getPicModel().getItems()
                                    .remove(mPos - uploadCount);
                        }
                        notifyDataSetChanged();
                    }

                    // When the adapter sits in MainActivity, parse is called after a successful
                    // delete.
                    if (mContext instanceof MainActivity)
                    {
                        Log.i("Tag", "flash data ");
                        MainActivity mactivity = (MainActivity) mContext;
                        mactivity.parse();
                    }

                    // The success path closes the dialog and clears the flag itself, then returns,
                    // so the tail's error toast is skipped.
                    if (mProgressDialog != null)
                    {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    isDel = false;
                    return;

                }
            }
            catch (JSONException e)
            {
                HTToast.makeText(MainActivity.mMactivity, MainActivity.mMactivity.getString(R.string.str_delete_error), Toast.LENGTH_LONG).show();
            }
            catch (IndexOutOfBoundsException e)
            {
                // Thrown when mPos no longer maps to an item; the list is redrawn and the tail
                // then reports the delete as failed.
                Log.i(TAG, "out bounds");
                notifyDataSetChanged();
            }
            catch (IllegalStateException e)
            {
                HTToast.makeText(MainActivity.mMactivity, MainActivity.mMactivity.getString(R.string.str_delete_error), Toast.LENGTH_LONG).show();
            }
        }

        // Shared failure tail: it frees the delete flag so the next click can send a new request.
        if (mProgressDialog != null)
        {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        isDel = false;
        HTToast.makeText(MainActivity.mMactivity, MainActivity.mMactivity.getString(R.string.str_delete_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void commremid(int istate)
    {

    }

    /**
     * The listener is optional; when it is null, a successful delete skips onRemove.
     */
    public WorkAdapterInterface getWorkListener()
    {
        return mWorkListener;
    }

    public void setWorkListener(WorkAdapterInterface mWorkListener)
    {
        this.mWorkListener = mWorkListener;
    }

}

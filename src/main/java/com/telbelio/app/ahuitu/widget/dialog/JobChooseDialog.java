/*
 * A tag picker with three toggle buttons whose labels come from one of two rows of job titles: the
 * first row when userType equals TYPE_PERSON, and the second row for any other non-empty type.
 * Button clicks keep the toggle flags and the selectedTags map in step, and the third button
 * excludes the first two. collectSelection joins the chosen labels into selectedText, and
 * computeResultCode then turns that text into a numeric job code. The submit and cancel buttons go
 * straight to the caller's listener.
 */
package com.telbelio.app.ahuitu.widget.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.telbelio.app.ahuitu.R;

import java.util.HashMap;

public class JobChooseDialog extends BaseDialog implements View.OnTouchListener {

    private static final String TAG = "HTJobDialog";

    public static final String TYPE_PERSON = "0";
    private static final int INDEX_PHOTO = 0;
    private static final int INDEX_DESIGNER = 1;
    private static final int INDEX_LOVER = 2;

    private Button btnPhotoTaker;
    private Button btnDesigner;
    private Button btnPhotoLover;
    private String selectedText;
    /**
     * Stays zero until computeResultCode runs on a non-empty selection. It becomes -1 when the
     * selection holds no title from the chosen row.
     */
    private int resultCode;
    private boolean checkedPhotoTaker = false;
    private boolean checkedDesigner = false;
    private boolean checkedPhotoLover = false;


    /**
     * Keys are the button indexes 0 to 2, and values are the labels of the checked buttons. Key 2
     * never coexists with keys 0 or 1.
     */
    private HashMap<Integer, String> selectedTags = new HashMap<>();
    private StringBuffer tagBuffer = new StringBuffer();

    /**
     * Row 0 labels the buttons for TYPE_PERSON and row 1 labels them for any other type. The INDEX
     * constants also serve as row numbers in computeResultCode.
     */
    private String[][] jobTitles = new String[][]{{"摄影师", "设计师", "图片爱好者"}, {"摄影机构", "设计机构", "其它机构"}};

    private View.OnClickListener clickListener;

    private String userType;

    public JobChooseDialog(Context context) {
        super(context);
        initView();
    }

    public JobChooseDialog(Context context, View.OnClickListener clickListener, String userType) {
        // The delegated constructor already ran initView while clickListener and userType were
        // still null. The call below runs it again so the listeners and titles use the values just
        // set.
        this(context);
        this.clickListener = clickListener;
        this.userType = userType;
        initView();
    }

    @Override
    public void initView() {
        if (jobTitles == null){
            return;
        }
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.pop_windows_id_choose);
        btnPhotoTaker = (Button) findViewById(R.id.btn_photo_taker);
        btnDesigner = (Button) findViewById(R.id.btn_designer);
        btnPhotoLover = (Button) findViewById(R.id.btn_photo_lover);

        // With a null or empty userType, the buttons keep their labels from the layout.
        if (userType != null && userType.length() > 0) {
            if (userType.equals(TYPE_PERSON)) {
                btnPhotoTaker.setText(jobTitles[INDEX_PHOTO][0]);
                btnDesigner.setText(jobTitles[INDEX_PHOTO][1]);
                btnPhotoLover.setText(jobTitles[INDEX_PHOTO][2]);
            } else {
                btnPhotoTaker.setText(jobTitles[INDEX_DESIGNER][0]);
                btnDesigner.setText(jobTitles[INDEX_DESIGNER][1]);
                btnPhotoLover.setText(jobTitles[INDEX_DESIGNER][2]);
            }
        }

        findViewById(R.id.btn_submit).setOnClickListener(clickListener);
        findViewById(R.id.btn_select_cancel).setOnClickListener(clickListener);
        setCanceledOnTouchOutside(true);
        setupWindow();

        btnPhotoTaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedPhotoTaker = toggleButton(btnPhotoTaker, checkedPhotoTaker);
                // Passing true always turns a button off, so any click on the first button clears
                // the third.
                checkedPhotoLover = toggleButton(btnPhotoLover, true);
                if (checkedPhotoTaker) {
                    // The third button has just been turned off, so its tag is dropped before this
                    // button's tag is added.
                    if (selectedTags.containsKey(INDEX_LOVER)) {
                        selectedTags.remove(INDEX_LOVER);
                    }
                    selectedTags.put(INDEX_PHOTO, btnPhotoTaker.getText().toString());
                } else {
                    selectedTags.remove(INDEX_PHOTO);
                }
            }
        });

        btnDesigner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedDesigner = toggleButton(btnDesigner, checkedDesigner);
                checkedPhotoLover = toggleButton(btnPhotoLover, true);
                if (checkedDesigner) {
                    if (selectedTags.containsKey(INDEX_LOVER)) {
                        selectedTags.remove(INDEX_LOVER);
                    }
                    selectedTags.put(INDEX_DESIGNER, btnDesigner.getText().toString());
                } else {
                    selectedTags.remove(INDEX_DESIGNER);
                }
            }
        });

        btnPhotoLover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedPhotoLover = toggleButton(btnPhotoLover, checkedPhotoLover);
                checkedDesigner = toggleButton(btnDesigner, true);
                checkedPhotoTaker = toggleButton(btnPhotoTaker, true);
                if (checkedPhotoLover) {
                    // Clearing the map drops the first two tags, which matches the buttons just
                    // forced off.
                    selectedTags.clear();
                    selectedTags.put(INDEX_LOVER, btnPhotoLover.getText().toString());
                } else {
                    selectedTags.remove(INDEX_LOVER);
                }

            }
        });

    }

    /**
     * Returns the new checked state. An unchecked button gets the checked background and true; a
     * checked button gets the plain background and false. A null button gives false.
     */
    private boolean toggleButton(Button button, boolean checked) {
        boolean result = false;
        if (button != null) {
            if (!checked) {
                button.setBackgroundResource(R.drawable.tag_checked_pressed);
                result = true;
            } else {
                button.setBackgroundResource(R.drawable.pop_shape_bottom);
            }
        }
        return result;
    }

    /**
     * Appends the labels with no separator, in the HashMap's iteration order. Returns null for a
     * null map.
     */
    private String joinTags(HashMap<Integer, String> map) {
        String result;
        if (map == null || tagBuffer == null) {
            return null;
        }
        tagBuffer.setLength(0);
        for (int key : map.keySet()) {
            tagBuffer.append(map.get(key));
        }
        result = tagBuffer.toString();
        return result;
    }

    /**
     * selectedText must be filled first, by collectSelection or setSelectedText, and userType must
     * be non-null. An empty selection leaves resultCode as it was.
     */
    public void computeResultCode() {
        if (selectedText == null || selectedText.length() <= 0) {
            return;
        }
        if (userType.equals(TYPE_PERSON)) {
            resultCode = codeForIndex(INDEX_PHOTO);
        } else {
            resultCode = codeForIndex(INDEX_DESIGNER);
        }
    }

    // Maps the selected titles of the given row to a job code, -1 if none matches
    public int codeForIndex(int index) {
        int result = -1;
        // Having both of the first two titles takes precedence over having either one. Example for
        // TYPE_PERSON: text that joins the first two row 0 labels gives 12, the second label alone
        // gives 2, and the third alone gives 3. For other types the same cases give 45, 5 and 6.
        if (selectedText.contains(jobTitles[index][0]) && selectedText.contains(jobTitles[index][1])) {
            result = userType.equals(TYPE_PERSON) ? 12 : 45;
        } else if (selectedText.contains(jobTitles[index][0])) {
            result = userType.equals(TYPE_PERSON) ? 1 : 4;
        } else if (selectedText.contains(jobTitles[index][1])) {
            result = userType.equals(TYPE_PERSON) ? 2 : 5;
        } else if (selectedText.contains(jobTitles[index][2])) {
            result = userType.equals(TYPE_PERSON) ? 3 : 6;

        } else {
            result = -1;
        }
        return result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Dismisses on a touch of any view other than listView1, and returns false so the touch is
        // not consumed.
        if (v.getId() != R.id.listView1) {
            dismiss();
        }
        return false;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public void collectSelection() {
        if (selectedTags != null) {
            selectedText = joinTags(selectedTags);
        }

    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String[][] getJobTitles() {
        return jobTitles;
    }

    public void setJobTitles(String[][] jobTitles) {
        this.jobTitles = jobTitles;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}

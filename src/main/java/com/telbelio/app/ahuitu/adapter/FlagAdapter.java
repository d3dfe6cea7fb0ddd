package com.telbelio.app.ahuitu.adapter;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.telbelio.app.ahuitu.R;

import java.util.List;

/**
 * Each string in data becomes the text of one flag button.
 */
public class FlagAdapter extends c_2<String, e_2> {

    public FlagAdapter(List<String> data) {
        super(R.layout.flag_button, data);
    }

    @Override
    protected void a(e_2 helper, String item) {
        helper.a(R.id.flag_button,item);
        helper.b(R.id.flag_button);
    }
}

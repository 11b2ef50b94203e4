/*
 * Tapping the input-address layout opens an AddressPickerDialog, and the chosen address is only
 * shown in a toast; nothing is stored or returned to the caller.
 */
package com.telrodex.alpha.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.AddressPickerDialog;

public class SelectAddressActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_address;
    }

    @Override
    protected void initView() {
        findViewById(R.id.layout_input_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AddressPickerDialog(SelectAddressActivity.this, new AddressPickerDialog.AddressSelectListener() {
                            @Override
                            public void onAddressSelected(String resultAddress) {
                                // The empty-string concatenation turns the result into a string,
                                // so a null address is shown as "null".
                                Toast.makeText(SelectAddressActivity.this, "" + resultAddress, Toast.LENGTH_SHORT).show();
                            }
                        }
                ).show();
            }
        });
    }

}

/*
 * Shows a list of strings in a PickerView inside an alert dialog, hosted by a bottom-sheet dialog
 * fragment, and reports the chosen value through PickerCallback. Before the dialog is shown,
 * callers set the items and the callback on the instance and supply arguments that hold a
 * "dialog_title" string. onCreateDialog reads the arguments and builds the dialog. It passes the
 * picker to ConfirmClickListener so the OK button can read the selection, and gives the cancel
 * button a CancelClickListener.
 */
package com.selvevex.selvevex.ui.carSpace.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.view.PickerView;

import java.util.List;

public class NumberPickerDialog extends BottomSheetDialogFragment {
    private int currentIndex;

    private List<String> items;

    PickerCallback callback;

    public void setCallback(PickerCallback callback){
        this.callback = callback;
    }
    public interface PickerCallback{
        public void onValueSelected(String msg);
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the fragment is shown, because getInt is called on this
        // bundle without a null check.
        Bundle bundle = getArguments();
        currentIndex = bundle.getInt("current");

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.number_picker, null);
        final PickerView picker = (PickerView) view.findViewById(R.id.numberPicker);
        picker.setData(getItems());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(bundle.getString("dialog_title"));
        builder.setView(view);
        builder.setNegativeButton(R.string.dialog_cancel, new CancelClickListener(this));
        builder.setPositiveButton(R.string.dialog_ok, new ConfirmClickListener(this,picker));

        return builder.create();
    }


}

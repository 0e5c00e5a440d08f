/*
 * A list row for one Contact that shows its name, address, mobile and area name, with buttons to
 * edit or delete it. Edit starts AddNewContactActivity with the contact id. Delete asks for
 * confirmation, calls the remote deleteContact service, and on success fires "remove", removes the
 * row and posts a ContactRemovedEvent. Tapping the row fires "Selected" with the contact.
 */
package com.welnevex.flower.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.activity.AddNewContactActivity;
import com.welnevex.flower.activity.R;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.City;
import com.welnevex.flower.models.Contact;
import com.welnevex.flower.models.Result;
import com.welnevex.flower.util.CommonToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UsualListView extends ListViewAdapter.ViewItem<Contact> {
    @InjectView(R.id.mobile)
    protected TextView mMobile;
    @InjectView(R.id.name)
    protected TextView mName;
    @InjectView(R.id.address)
    protected TextView mAddress;
    @InjectView(R.id.area)
    protected TextView mArea;

    @OnClick(R.id.edit_contact)
    public void onEidtClicked(View v) {
        // Only the contact id, not the Contact object, is put into the intent, under the "id"
        // extra key.
        int id  = getData().getId();
        Intent intent = new Intent(getContext(), AddNewContactActivity.class);
        intent.putExtra("id", id);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.delete_contact)
    public void onDeleteClicked(View v) {
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setItems(new String[]{"确定删除", "取消"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Index 0 is the first dialog item, the delete confirmation; the other item only
                // closes the dialog.
                if(i == 0) {
                    API.Config.GetService().deleteContact(getData().getId(), new Callback<Result>() {
                        @Override
                        public void success(Result result, Response response) {
                            // On success the steps run in order: listeners get the id through
                            // "remove", the row removes itself, then a ContactRemovedEvent built
                            // from the same contact is marked removeFromList and posted through
                            // PostStickyEvent.
                            fire("remove",getData().getId());
                            remove();
                            Data.ContactRemovedEvent e = new Data.ContactRemovedEvent(getData());
                            e.removeFromList();
                            Data.PostStickyEvent(e);
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            // A failed request only shows a toast; the row and the list data stay
                            // unchanged.
                            CommonToast.show("删除失败");
                        }
                    });
                }
            }
        }).create();
        dialog.show();

    }

    @Override
    public void onBind() {
        Contact contact = getData();
        mName.setText(contact.getName());
        mAddress.setText(contact.getAddress());
        mMobile.setText(contact.getMobile());
        // The area name is looked up from the loaded city list by area_id; when no city matches,
        // mArea keeps whatever text it already had.
        City c = Data.CitesLoadedEvent.GetCityById(contact.getArea_id());
        if(c != null)
            mArea.setText(c.getName());
    }

    @Override
    public void onUnbind() {
        Log.i("data","onUnbind()");
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.contact_item, null, false);
    }

    @Override
    public void onViewCreated(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fire("Selected", getData());
            }
        });
    }
}

/*
 * Shows a form for a frequent contact's name, mobile, city and address, and saves it to the server
 * as a new contact or as an edit of a cached one. An "id" extra above zero switches to edit mode:
 * onCreate fills the form from the cached contact and its city, and the button label reflects the
 * mode. Picker screens for a contact, a city and an address are started for result, and
 * onActivityResult copies their extras into the form. On save, setupContact reads the trimmed
 * field values and resolves the city name to an area id, then the service call is made and the
 * screen closes on success.
 */
package com.welnevex.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.App;
import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.City;
import com.welnevex.flower.models.Contact;
import com.welnevex.flower.util.BaseCheck;
import com.welnevex.flower.util.CommonToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 新建常用联系人
 */
@BindLayout(R.layout.activity_add_new_contact)
public class AddNewContactActivity extends BaseActivity
{
    @InjectView(R.id.add_contact_button)
    protected Button        mAddButton;
    @InjectView(R.id.add_contact_name_edt)
    protected EditText      add_Name;
    @InjectView(R.id.add_contact_address_edt)
    protected TextView      add_address;
    @InjectView(R.id.add_contact_mobile_edt)
    protected EditText      add_mobile;
    @InjectView(R.id.add_contact_city_edt)
    protected TextView      add_city;
    /**
     * Null means add mode; it is set only in onCreate when an id extra is given, and addContactTo
     * and its success callback read it.
     */
    protected Contact mContact = null;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupTopBar();
        mTopBar.setLeftIsVisibility(true, false, true)
                .setCenterIsVisibility(true, true, false).setRightIsVisibility(false, false, false)
                .setCenterTxt(getString(R.string.usual_contact)).setLeftImage(R.drawable.back);
        // A missing extra yields 0, which keeps add mode; for example id 7 loads contact 7 and the
        // name of the city matching its area id.
        int id = getIntent().getIntExtra("id", 0);
        if (id > 0)
        {
            mContact = Data.ContactsLoadedEvent.GetById(id);
            add_Name.setText(mContact.getName());
            add_mobile.setText(mContact.getMobile());
            add_address.setText(mContact.getAddress());
            City city = Data.CitesLoadedEvent.GetCityById(mContact.getArea_id());
            add_city.setText(city.getName());
        }
        // The label is chosen once here; mContact is not reassigned afterward, so the label stays
        // in step with the save path.
        mAddButton.setText(mContact != null ? "保存修改" : "保存添加");
    }

    @OnClick(R.id.add_contact_address_img)
    public void addAddStr(){
        // The address search opens only when BaseCheck.hasText reports true for the city field.
        // Otherwise the city field shakes and a toast asks for a city.
        if (!BaseCheck.hasText(add_city)){
            BaseCheck.edt_shake(this, add_city);
            CommonToast.show(this, R.string.add_city_null, Toast.LENGTH_SHORT);
        }else {
            Intent intent = new Intent(this, SearchAddressActivity.class);
            intent.putExtra("add_city", add_city.getText().toString());
            // The typed city is passed to the search screen, and its reply comes back through
            // onActivityResult under RESULT_SELECT_ADDRESS.
            startActivityForResult(intent, Data.RESULT_SELECT_ADDRESS);
        }
    }

    @OnClick(R.id.add_contact_button)
    public void addContactTo()
    {
        // Edit mode sends a copy of the loaded contact with the form's values, under its existing
        // id. Add mode builds a fresh Contact from the form.
        if (mContact != null)
        {
            Contact edited = App.json_decode(Contact.class, App.toJSON(mContact));
            setupContact(edited);
            API.Config.GetService().updateContact(mContact.getId(), edited, new Callback<Contact>()
            {
                @Override
                public void success(Contact contact, Response response)
                {
                    // The loaded contact takes the form's values once the server has saved them.
                    setupContact(mContact);
                    CommonToast.show("保存成功");
                    finish();
                }

                @Override
                public void failure(RetrofitError error)
                {
                    CommonToast.show(error.getMessage());
                }
            });
        } else
        {
            API.Config.GetService().createContact(CreateContactInstance(), new Callback<Contact>()
            {
                @Override
                public void success(Contact contact, Response response)
                {
                    // The contact returned by the server, not the one sent, is posted as an event
                    // and then appended through appendToList before the screen closes.
                    Data.NewContactsEvent event = new Data.NewContactsEvent(contact);
                    Data.PostEvent(event);
                    event.appendToList();
                    finish();
                }

                @Override
                public void failure(RetrofitError error)
                {
                    CommonToast.show(error.getMessage());
                }
            });
        }

    }


    /**
     * Overwrites address, mobile, name and area id from the current form and leaves every other
     * field of contact untouched.
     */
    public void setupContact(Contact contact)
    {
        contact.setAddress(getAddress());
        contact.setMobile(getMobile());
        contact.setName(getName());
        contact.setArea_id(getAreaId());
    }

    public Contact CreateContactInstance()
    {
        Contact contact = new Contact();
        setupContact(contact);
        return contact;
    }

    public String getMobile()
    {
        return add_mobile.getText().toString().trim();
    }

    public String getName()
    {
        return add_Name.getText().toString().trim();
    }

    public int getAreaId()
    {
        // The city is matched by its displayed name; a name with no matching loaded city gives
        // area id 0.
        City area = Data.CitesLoadedEvent.GetCityByName(getCity());
        return area != null ? area.getId() : 0;
    }

    public String getCity()
    {
        // Unlike the other getters this value is not trimmed, so the lookup uses the text exactly
        // as shown.
        return add_city.getText().toString();
    }
    public String getAddress()
    {
        return add_address.getText().toString().trim();
    }

    @OnClick(R.id.add_contact_img)
    public void usualContact()
    {
        Intent intent = new Intent(this, ContactListActivity.class);
        startActivityForResult(intent, Data.RESULT_SELECT_CONTACT);
    }

    @OnClick(R.id.select_city_layout)
    public void selectCity()
    {
        Intent city_Intent = new Intent(this, SelectCityActivity.class);
        startActivityForResult(city_Intent, Data.RESULT_SELECT_CITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and unknown request codes leave the form unchanged; the contact picker
        // fills only name and mobile.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case Data.RESULT_SELECT_CONTACT:
                    add_Name.setText(data.getStringExtra("name"));
                    add_mobile.setText(data.getStringExtra("mobile"));
                    break;
                case Data.RESULT_SELECT_CITY:
                    add_city.setText(data.getStringExtra("cityName"));
                    break;
                case Data.RESULT_SELECT_ADDRESS:
                    add_address.setText(data.getStringExtra("address"));
                    break;
            }
        }
    }

    @OnClick(R.id.top_bar_left_area_layout)
    public void back(){
        finish();
    }
}

/*
 * Fetches the contacts of a scene. onBackgroundResult turns each SceneContactDTO into a Contact
 * through toContact, which maps ids and contact details and picks a section letter from the name's
 * pinyin sort key. The whole list is then handed to ContactCache under getApiKey().
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.tools.PinyinUtil;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.ListContactBySceneRespose;
import com.taltevo.rest.ui.user.ListContactsBySceneCommand;
import com.taltevo.rest.ui.user.SceneContactDTO;
import com.taltevo.rest.ui.user.UserListContactsBySceneRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>
 *  <li>获取场景下的通讯录: /ui/user/listContactsByScene</li>
 * </ul>
 * The contacts replace those cached under this request's API key, grouped in sections by the first letter of the
 * name's pinyin ("#" for others); the screens showing them read the cache.
 */
public class ListContactsBySceneRequest extends RestRequestBase {

    public ListContactsBySceneRequest(Context context, ListContactsBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/user/listContactsByScene");
        setResponseClazz(UserListContactsBySceneRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListContactBySceneRespose response = ((UserListContactsBySceneRestResponse) getRestResponse()).getResponse();
        // Starts empty, so a missing response or contact list still reaches the cache, as an empty
        // list.
        List<Contact> contacts = new ArrayList<>();
        if (response != null && response.getContacts() != null) {
            for (SceneContactDTO dto : response.getContacts()) {
                // Null entries are skipped, not mapped.
                if (dto != null) {
                    contacts.add(toContact(dto));
                }
            }
        }
        ContactCache.updateContactData(getContext(), getApiKey(), contacts);
    }

    private static Contact toContact(SceneContactDTO dto) {
        Contact contact = new Contact();
        // id and userId both take the user id; a missing id becomes 0, as does a missing detail
        // id.
        contact.setId(dto.getUserId() == null ? 0 : dto.getUserId());
        contact.setUserId(dto.getUserId() == null ? 0 : dto.getUserId());
        contact.setDetailId(dto.getDetailId() == null ? 0 : dto.getDetailId());
        String sortKey = PinyinUtil.getSortKey(dto.getContactName());
        // An empty sort key goes to the '#' section.
        char first = sortKey.isEmpty() ? '#' : sortKey.charAt(0);
        // Only uppercase A to Z get their own section. A sort key starting with 'Z' gives section
        // "Z"; one starting with a digit or a lowercase letter gives "#".
        contact.setSection(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
        contact.setDisplayName(dto.getContactName());
        contact.setAvatar(dto.getContactAvatar());
        contact.setPhone(dto.getContactPhone());
        // The whole DTO is also kept on the contact as JSON, so fields not copied above stay
        // available.
        contact.setContactJson(GsonHelper.toJson(dto));
        return contact;
    }
}

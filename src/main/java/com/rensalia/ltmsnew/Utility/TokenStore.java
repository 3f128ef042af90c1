/*
 * Keeps a single token string in private shared preferences and reads it back, giving an empty
 * string when none was saved.
 */
package com.rensalia.ltmsnew.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenStore {
    private SharedPreferences prefs;

    public TokenStore(Context context){
        prefs = context.getSharedPreferences("user_shared_pref", Context.MODE_PRIVATE);
    }

    public String getToken(){
        return prefs.getString("token","");
    }

    public void setToken(String token){
        SharedPreferences.Editor editor = prefs.edit();
        // A null token is ignored and leaves any stored value unchanged; commit writes
        // synchronously.
        if(token!=null) {
            editor.putString("token", token);
            editor.commit();
        }
    }
}

/*
 * Base for the app's providers: fixes the authority to "gszwfw" and uses "_id" as both null-column
 * hack and item id, while subclasses supply the provider name, table and helper.
 */
package com.bribetor.gszwfw.db;

import org.bu.android.db.BuAuthorityProvider;

public abstract class GszwfwProvider extends BuAuthorityProvider {

    @Override
    protected String getAuthority() {
        return "gszwfw";
    }

    @Override
    protected String getNullColumnHack() {
        return "_id";
    }
    
    @Override
    protected String getItemId() {
        return "_id";
    }


}

/*
 * Keeps session state app-wide in one lazily created instance: whether the session is a guest and
 * which Profile is active. It starts as a guest holding a guest Profile.
 */
package com.calvonix.northumberlandtourist;

public class SysData { //singleton

    private static SysData sysData_instance = null;

    private boolean guestAccount;
    private Profile currentProfile;

    private SysData(){
        guestAccount = true;
        currentProfile = new Profile();
    }

    public static SysData getInstance(){
        // The instance is created on the first call and reused afterwards.
        if(sysData_instance == null){
            sysData_instance = new SysData();
        }
        return sysData_instance;
    }

    final  Profile getCurrentProfile() {
        // A null set through setCurrentProfile is replaced here by a fresh guest Profile, so this
        // never returns null.
        if(currentProfile == null) currentProfile = new Profile();
        return currentProfile;
    }

    final  void setCurrentProfile(Profile currentProfile) {
        // This does not touch guestAccount, so callers change that flag separately with
        // setGuestAccount.
        this.currentProfile = currentProfile;
    }



    final  boolean isGuestAccount() {
        return guestAccount;
    }

    final void setGuestAccount(boolean guestAccount) {
        this.guestAccount = guestAccount;
    }

    @Override
    public final String toString(){
        return "guest account: "+ guestAccount + " Profile: username: "+ getCurrentProfile().getUsername() +" settings: theme: " +getCurrentProfile().getSettings().getTheme() +" textSize: " + getCurrentProfile().getSettings().getTextSize();
    }
}

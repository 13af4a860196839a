/*
 * Subscribe body for the data SDK form of RxService.listProfile. Each subscription starts a new
 * profileList. It then asks the profile facade for the given profile parameters with the caller's
 * FetchStrategy, passing a ProfileCallback that fills the list and ends the Observable.
 */
package com.taobao.message.groupbiz;

import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * listProfile RX class
 */
public final class ProfileSource implements ObservableOnSubscribe<List<Profile>> {

    private final IProfileServiceFacade profileServiceFacade;
    /**
     * Raw List handed to the facade as is; RxService passes a List of ProfileParam here.
     */
    private final List profileParams;
    private final FetchStrategy fetchStrategy;
    /**
     * Package-private so ProfileCallback can append to it. It is renewed on each subscription.
     */
    List<Profile> profileList;

    public ProfileSource(IProfileServiceFacade profileServiceFacade, List profileParams, FetchStrategy fetchStrategy) {
        this.profileServiceFacade = profileServiceFacade;
        this.profileParams = profileParams;
        this.fetchStrategy = fetchStrategy;
        profileList = new ArrayList<>();
    }

    @Override
    public void subscribe(ObservableEmitter<List<Profile>> e) {
        profileList = new ArrayList<>();
        profileServiceFacade.listProfile(profileParams,fetchStrategy, new ProfileCallback(this, e));
    }
}

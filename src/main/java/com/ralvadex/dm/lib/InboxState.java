/*
 * Holds a user name and a selected DealerQADescription as plain mutable fields. The dealer and
 * description lists are not kept here; they are read from DealerQAPresenter.getInstance() on each
 * call, so they always show the presenter's current data.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dealers.DealerQAPresenter;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DealerQADescription;

import java.util.List;

class InboxState {

    private String userName;
    private DealerQADescription selectedDescription;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public DealerQADescription getSelectedDescription() {
        return selectedDescription;
    }

    public void setSelectedDescription(DealerQADescription selectedDescription) {
        this.selectedDescription = selectedDescription;
    }

    /**
     * Not stored in this state. Read from the presenter singleton, like DealerChatState's items.
     */
    public List<Dealer> getDealers() {
        return DealerQAPresenter.getInstance().getDealers();
    }

    /**
     * Like getDealers, each call asks the presenter again, and nothing is cached in this object.
     */
    public List<DealerQADescription> getDescriptions() {
        return DealerQAPresenter.getInstance().getDealerQADescriptions();
    }

}

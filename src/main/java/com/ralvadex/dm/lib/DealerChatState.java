/*
 * Holds a user name and a dealer Q&A description that callers set, while the dialog items are not
 * stored here and are read from the shared DealerQAPresenter instance instead.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dealers.DealerQAPresenter;
import com.ralvadex.dm.lib.domain.DealerQADescription;
import com.ralvadex.dm.lib.domain.DialogItem;

import java.util.List;

class DealerChatState {

    private String name;
    private DealerQADescription qaDescription;

    public String getUserName() {
        return name;
    }

    public void setUserName(String name) {
        this.name = name;
    }

    public DealerQADescription getDescription() {
        return qaDescription;
    }

    public void setDescription(DealerQADescription qaDescription) {
        this.qaDescription = qaDescription;
    }

    /**
     * Nothing is cached, so each call goes back to the presenter singleton for its current list.
     */
    public List<DialogItem> getDialogItems() {
        return DealerQAPresenter.getInstance().getDialogItems();
    }

}

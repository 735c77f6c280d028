package com.ralvadex.dm.lib.domain;

import java.util.List;

public class SeasonReminder$SeasonReminders
{

    public List<SeasonReminder> list;

    public SeasonReminder$SeasonReminders(List<SeasonReminder> list)
    {
        // Holds the caller's list itself, so later changes to that list show here.
        this.list = list;
    }
}

/*
 * City picker built from a dealer list. CityAdapter gets the dealers and, when the context is a
 * LocationActivity, its current location. A tap saves the chosen city with City.setUserCity, then
 * tells the optional listener and cancels. A non-null but empty dealer list swaps the list for an
 * empty-state message.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.dm.lib.LocationActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.CityAdapter;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;

import java.util.List;

public class CitySelectDialog extends NoOutsideCancelDialog {
	private CitySelectionListener listener;
	
	public CitySelectDialog(Context context, List<Dealer> dealers, CitySelectionListener listener) {
        super(context, R.style.DlgTheme);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.listener = listener;

        setContentView(R.layout.dialog_select_town);

        final ListView listView = (ListView)findViewById(R.id.SelectCityDialog_List);
        TextView textEmpty = (TextView)findViewById(R.id.SelectCityDialog_TextEmpty);

        // Stays null for any other kind of context, and the adapter is then built without a
        // location.
        Location location = null;
        if (context instanceof LocationActivity) {
            location = ((LocationActivity) context).getLocation();
        }
        final CityAdapter adapter = new CityAdapter(getContext(), dealers, location);
        listView.setAdapter(adapter);

        // Only a non-null empty list shows the message. With null dealers the list stays visible
        // and the message stays hidden.
        if (dealers != null && dealers.isEmpty()) {
            textEmpty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            textEmpty.setVisibility(View.GONE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The city is saved before the listener is called, so the listener already sees it
                // as the user's city.
                City.setUserCity(getContext(), (City) listView.getAdapter().getItem(position));
                if (CitySelectDialog.this.listener != null) {
                    CitySelectDialog.this.listener.onCitySelected((City) listView.getAdapter().getItem(position));
                }
                // Cancels after every tap, whether or not a listener is set.
                cancel();
            }
        });
    }
}

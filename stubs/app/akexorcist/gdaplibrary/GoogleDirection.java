// A plain stand-in for the akexorcist Google Direction library (gdaplibrary), written for this project: it asks no route service and answers with no route.
package app.akexorcist.gdaplibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class GoogleDirection {

    public interface OnDirectionResponseListener {
        void onResponse(String status, Document doc, GoogleDirection gd);
    }

    private static final String NO_ROUTE = "ZERO_RESULTS";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDirectionResponseListener listener;

    public GoogleDirection(Context context) {
    }

    public void setOnDirectionResponseListener(OnDirectionResponseListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread with status ZERO_RESULTS and a response document without steps. */
    public void request(LatLng start, LatLng end, String mode) {
        final Document doc;
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            return;
        }
        Element response = doc.createElement("DirectionsResponse");
        Element status = doc.createElement("status");
        status.setTextContent(NO_ROUTE);
        response.appendChild(status);
        doc.appendChild(response);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResponse(NO_ROUTE, doc, GoogleDirection.this);
                }
            }
        });
    }

    /** The start and end points of each step of the response, in order. */
    public ArrayList<LatLng> getDirection(Document doc) {
        ArrayList<LatLng> points = new ArrayList<>();
        // Only each step's start and end locations are read; the library also adds the points
        // decoded from each step's polyline in between.
        NodeList steps = doc.getElementsByTagName("step");
        for (int i = 0; i < steps.getLength(); i++) {
            Element step = (Element) steps.item(i);
            addPoint(points, step, "start_location");
            addPoint(points, step, "end_location");
        }
        return points;
    }

    private static void addPoint(ArrayList<LatLng> points, Element step, String name) {
        NodeList locations = step.getElementsByTagName(name);
        if (locations.getLength() == 0) {
            return;
        }
        Element location = (Element) locations.item(0);
        Node lat = location.getElementsByTagName("lat").item(0);
        Node lng = location.getElementsByTagName("lng").item(0);
        if (lat != null && lng != null) {
            points.add(new LatLng(Double.parseDouble(lat.getTextContent().trim()),
                    Double.parseDouble(lng.getTextContent().trim())));
        }
    }
}

/*
 * Keeps the latest accepted BDLocation and one mutable LocationInfo built from it, saving that
 * info as JSON in the "location" preferences on each accepted result. The constructor sets up the
 * h client with a j option, registers this object with b(this) and then calls d(). a(BDLocation)
 * accepts only results whose e() equals TypeGpsLocation or TypeNetWorkLocation. init must run
 * before getInstance, which otherwise logs and returns null.
 */
package co.renrevik.android.personal.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import co.renrevik.android.personal.model.LocationInfo;

import com.baidu.location.BDLocation;
import com.baidu.location.c;
import com.baidu.location.h;
import com.baidu.location.j;

import org.json.JSONException;

public class LocationManager extends BaseManager implements c {

	private static String TAG = LocationManager.class.getSimpleName();

	private static LocationManager instance;

	private h locationClient;

	private BDLocation lastLocation;

	private LocationInfo lastCoordinate;

	/**
	 * Starts as "N/A"; getAddress hides it until a result has been accepted.
	 */
	private String address = "N/A";

	private final int maxUpdates = 5;

	private int updateCount = 0;

	private boolean active = false;

	private Handler handler = new Handler();

	private LocationManager(Context context) {
		this.context = context;
		locationClient = new h(context);
		j option = new j();
		option.a(j.a.Battery_Saving);
		option.a(true);
		locationClient.a(option);
		locationClient.b(this);
		locationClient.d();
		// getCoordinate returns 0.0, 0.0 until a result is accepted; later results update this
		// same object in place.
		lastCoordinate = new LocationInfo(0.0, 0.0);
	}

	public static LocationManager getInstance() {
		if (instance == null) {
			Log.d(TAG, "locationManager has not been initialized");
		}
		return instance;
	}

	public synchronized static LocationManager init(Context context) {
		if (instance == null) {
			instance = new LocationManager(context);
		}
		return instance;
	}

	private void saveLocation(LocationInfo info) {
		try {
			SharedPreferences preferences = context.getSharedPreferences("location", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("location_info", info.toJson());
			editor.commit();
		} catch (JSONException e) {
			// On a serialization failure the error is only logged and the stored preference keeps
			// its previous value.
			e.printStackTrace();
		}
	}

	@Override
	public void a(BDLocation location) {
		if (location == null) {
			return;
		}
		int errorCode = location.e();
		// Any other result type is dropped, so the fields and the saved info keep the previous
		// accepted result.
		boolean valid = errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeNetWorkLocation;
		if (valid) {
			this.lastLocation = location;
			this.address = location.h();
			this.lastCoordinate.setLat(location.b());
			this.lastCoordinate.setLng(location.c());
			this.lastCoordinate.setAddress(location.h());
			this.lastCoordinate.setCity(location.j());
			this.lastCoordinate.setState(location.i());
			this.lastCoordinate.setCountry(location.k());
			saveLocation(lastCoordinate);
		}
	}

	public boolean isReady() {
		return locationClient != null && locationClient.c() && locationClient.b() == 0;
	}

	public void reset() {
	}

	public LocationInfo getCoordinate() {
		return lastCoordinate;
	}

	public String getAddress() {
		// Null until the first accepted result, even though address already holds "N/A".
		return lastLocation == null ? null : address;
	}
}

/*
 * Lazily created singleton presenter for editing a user vehicle. setVehicle keeps the loaded
 * vehicle plus a deep copy that edits go into, and dispatches PrimaryVehicleState. selectBrand or
 * setVehicle fix the brand. loadVehicleOptions fills per-brand caches of models, engines and
 * transmissions, and the getters read those caches. persistVehicle saves the copy through
 * UserRepository and, on success, replaces the vehicle with a fresh copy of it, while saveIfDirty
 * runs that only when the dirty flag is set.
 */
package com.ralvadex.dm.lib.vehicle.selection;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.bus.EventBus;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.CarModel;
import com.ralvadex.dm.lib.domain.DmList;
import com.ralvadex.dm.lib.domain.EngineType;
import com.ralvadex.dm.lib.domain.TransmissionType;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.presenter.BasePresenter;
import com.ralvadex.dm.lib.user.UserRepository;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Singleton that holds the vehicle being edited and caches the brand, model, engine and transmission options.
 */
public class VehicleSelectionManager extends BasePresenter {

    /**
     * Created on the first getInstance call and shared after that.
     */
    private static VehicleSelectionManager instance;

    /**
     * Set directly by selectBrand and, when the vehicle has a model, by setVehicle, and all
     * getSelected methods look up through it.
     */
    private Brand selectedBrand;
    private UserVehicle vehicle;
    /**
     * Working copy that edits and saves use. It stays null until the first setVehicle call, which
     * is why saveIfDirty checks for null.
     */
    private UserVehicle vehicleCopy;
    private boolean dirty = false;
    /**
     * Keyed by brand id and filled only by the loaders. reset does not clear these caches, so
     * options stay cached across vehicles.
     */
    private Map<String, List<CarModel>> modelsByBrandId = new HashMap<>();
    private Map<String, List<EngineType>> enginesByBrandId = new HashMap<>();
    private Map<String, List<TransmissionType>> transmissionsByBrandId = new HashMap<>();

    /**
     * Null until brandsObservable emits.
     */
    private List<Brand> brands;

    // initialized before brandsObservable, which uses it
    private DmNetworkClient apiService = DmApplication.getInstance().getApiClient();

    private VehicleSelectionManager(EventBus bus) {
        super(bus);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized VehicleSelectionManager getInstance() {
        if (instance == null) {
            instance = new VehicleSelectionManager(EventBus.getInstance());
        }
        return instance;
    }

    private void setBrands(List brands) {
        this.brands = brands;
    }

    /**
     * setVehicle(null) leaves an empty UserVehicle as the copy and still dispatches
     * PrimaryVehicleState, while the caches and the brand list are kept.
     */
    public void reset() {
        selectedBrand = null;
        setVehicle(null);
        dirty = false;
    }

    /**
     * The brand is stored even when it is null. Without an id, a single placeholder is emitted so
     * that callers can subscribe the same way in both cases.
     */
    public Observable<Object> selectBrand(Brand selectedBrand) {
        this.selectedBrand = selectedBrand;
        if (this.selectedBrand != null && this.selectedBrand.id != null) {
            return loadVehicleOptions(this.selectedBrand.id);
        }
        return Observable.just(new Object());
    }

    public Brand getSelectedBrand() {
        return selectedBrand;
    }

    public UserVehicle getVehicle() {
        return vehicle;
    }

    /**
     * The brand is taken from the model only when one exists, and otherwise the earlier
     * selectedBrand stays. The event is dispatched last so that listeners see the new vehicle and
     * copy.
     */
    public void setVehicle(UserVehicle vehicle) {
        this.vehicle = vehicle;

        if (this.vehicle != null && this.vehicle.model != null) {
            this.selectedBrand = this.vehicle.model.brand;
        }

        if (this.vehicle != null) {
            vehicleCopy = this.vehicle.getDeepCopy();
        }
        else {
            vehicleCopy = new UserVehicle();
        }

        view.dispatch(new PrimaryVehicleState());
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public UserVehicle getVehicleCopy() { return vehicleCopy; }

    public List<CarModel> getSelectedModels() {
        return getModelsForBrand(selectedBrand);
    }

    public List<Brand> getBrands() { return brands; }

    public List<EngineType> getSelectedEngineTypes() {
        return getEnginesForBrand(selectedBrand);
    }

    /**
     * Returns null both for a brand without an id and for a brand whose options have not been
     * loaded yet.
     */
    public List<CarModel> getModelsForBrand(Brand brand) {
        if (brand != null && brand.id != null)
            return modelsByBrandId.get(brand.id);

        return null;
    }

    public List<EngineType> getEnginesForBrand(Brand brand) {
        if (brand != null && brand.id != null)
            return enginesByBrandId.get(brand.id);

        return null;
    }

    public List<TransmissionType> getTransmissionsForBrand(Brand brand) {
        if (brand != null && brand.id != null)
            return transmissionsByBrandId.get(brand.id);

        return null;
    }

    public List<TransmissionType> getSelectedTransmissions() {
        return getTransmissionsForBrand(selectedBrand);
    }

    /**
     * The response is cast to DmList and unwrapped, and doOnNext stores the list so that later
     * getBrandsRx2 calls emit it without using the network.
     */
    private final Observable<List<Brand>> brandsObservable =
            apiService.getApi().getBrandsRx()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .<List<Brand>>map(brandsResponse -> ((DmList<Brand>) brandsResponse).getList())
                    .doOnNext(brandList -> setBrands(brandList));

    public Observable<List<Brand>> getBrandsRx2() { return brands == null ? brandsObservable : Observable.just(brands); }

    public Observable<Object> loadVehicleOptions(String brandId) {

        // Zip emits once after all three loaders have emitted, an error from any one of them ends
        // the stream, and cached lists arrive through Observable.just.
        return Observable.zip( loadModels(brandId),
                loadEngineTypes(brandId),
                loadTransmissionTypes(brandId),
                (models, engines, transmissions) -> combineOptions(models, engines, transmissions) )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Object combineOptions(List<CarModel> models,
                                         List<EngineType> engineTypes,
                                         List<TransmissionType> transmissionTypes) {
        // the loaders cache their results; the zipped value itself is not used
        return new Object();
    }

    /**
     * A cache hit needs a non-null list, so an empty list counts as cached.
     */
    private Observable<List<CarModel>> loadModels(String brandId) {
        if (modelsByBrandId.get(brandId) != null) {
            return Observable.just(modelsByBrandId.get(brandId));
        }
        else {
            // doOnNext stores the list before map unwraps the same response.
            return apiService.getApi().getBrandModelsRx(brandId)
                    .doOnNext(modelsResp -> cacheModels(brandId, (DmList<CarModel>) modelsResp))
                    .map(modelsResp -> ((DmList<CarModel>)modelsResp).getList());
        }
    }
    private void cacheModels(String brandId, DmList<CarModel> models){
        List<CarModel> cache = modelsByBrandId.put(brandId, models.getList());
    }

    private Observable<List<EngineType>> loadEngineTypes(String brandId) {
        if (enginesByBrandId.get(brandId) != null) {
            return Observable.just(enginesByBrandId.get(brandId));
        }
        else {
            return apiService.getApi().getEngineTypesByBrandIdRx(brandId)
                    .doOnNext(engineTypes -> cacheEngineTypes(brandId, engineTypes));
        }
    }

    final void cacheEngineTypes(String brandId, List<EngineType> engineTypes){
        List<EngineType> cache = enginesByBrandId.put(brandId, engineTypes);
    }

    private Observable<List<TransmissionType>> loadTransmissionTypes(String brandId) {
        if (transmissionsByBrandId.get(brandId) != null) {
            return Observable.just(transmissionsByBrandId.get(brandId));
        } else {
            return apiService.getApi().getTransmissionTypesByBrandIdRx(brandId)
                    .doOnNext(transmissionTypes -> cacheTransmissionTypes(brandId, transmissionTypes));
        }
    }

    private void cacheTransmissionTypes(String brandId, List<TransmissionType> transmissionTypes){
        List<TransmissionType> cache = transmissionsByBrandId.put(brandId, transmissionTypes);
    }

    public Observable<Response> persistVehicle() {
        // Takes the copy reference as it is at call time.
        final UserVehicle persistIt = vehicleCopy;
        return UserRepository.getInstance().saveVehicle(persistIt)
                .doOnNext((r) -> onVehicleSaved(r));
    }

    private void onVehicleSaved(Response r) {
        // A new deep copy keeps later edits to vehicleCopy from changing the saved vehicle.
        vehicle = vehicleCopy.getDeepCopy();
        UserRepository.getInstance().updateVehicle(vehicle);
    }

    /**
     * Sends the copy but does not change vehicle or dirty afterwards.
     */
    public Observable<Response> addVehicle() {
        return apiService.getApi().addUserVehicleRx(vehicleCopy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Dirty is cleared only in onCompleted, so a failed save leaves it set for the next call, and
     * ErrorReportingSubscriber receives the error.
     */
    public void saveIfDirty() {
        if (vehicleCopy != null && dirty) {
            persistVehicle()
                    .subscribe(new ErrorReportingSubscriber<Response>() {
                        @Override
                        public void onCompleted() {
                            setDirty(false);
                        }
                    });
        }
    }
}

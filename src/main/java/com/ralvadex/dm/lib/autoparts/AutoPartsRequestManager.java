/*
 * Keeps one shared, in-memory draft of an auto parts request: dealer, VIN, part text, photo files
 * and ids, plus the vehicle held by VehicleSelectionManager. Most changes are reported on the
 * event bus through view.dispatch. Screens edit the draft through setters. submitRequest may first
 * persist a changed VIN, then sendRequest uploads the first photo file, if any, puts the returned
 * image id in the request and creates it on the server. loadRequest clears the draft with reset
 * and refills it from a server request, and restoreVehicle selects the matching vehicle once the
 * user's vehicle list is available.
 */
package com.ralvadex.dm.lib.autoparts;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.bus.EventBus;
import com.ralvadex.dm.lib.domain.AutoPartsRequest;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.domain.RequestState;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.DmNetworkClient;
import com.ralvadex.dm.lib.presenter.BasePresenter;
import com.ralvadex.dm.lib.user.UserEvent;
import com.ralvadex.dm.lib.user.UserRepository;
import com.ralvadex.dm.lib.user.VehiclesChangedEvent;
import com.ralvadex.dm.lib.vehicle.selection.VehicleSelectionManager;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedOutput;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Event driven store that fully manages auto parts request
 */
public class AutoPartsRequestManager extends BasePresenter {
  private static AutoPartsRequestManager instance;

  /**
   * Server-side state of a loaded request; only loadRequest sets it and reset clears it.
   */
  RequestState status;

  private Dealer dealer;
  private String vin;
  private String partInfo;
  private File photoFile;
  private String requestId;
  /**
   * Vehicle id of the loaded request, kept so restoreVehicle can select it once user vehicles are
   * present; null for a new draft.
   */
  String vehicleId;

  private DmNetworkClient api = DmApplication.getInstance().getApiClient();
  /**
   * Ids of photos already on the server, filled only from a loaded request; photoFiles holds local
   * files, and sendRequest uploads only the first of them.
   */
  List<String> photoIds = new ArrayList<>();
  List<File> photoFiles = new ArrayList<>();
  private VehicleSelectionManager vehicleStore = VehicleSelectionManager.getInstance();

  private AutoPartsRequestManager(EventBus eventBus) {
    super(eventBus);
  }

  public static AutoPartsRequestManager getInstance() {
    if (instance == null) {
      instance = new AutoPartsRequestManager(EventBus.getInstance());
    }

    return instance;
  }

  public void setPhotoFile(File photoFile) {
    this.photoFile = photoFile;
  }

  public File getPhotoFile() {
    return photoFile;
  }

  public void addPhotoFile(File image) {
    photoFiles.add(image);
  }

  public List<File> getPhotoFiles() {
    return photoFiles;
  }

  public List<String> getPhotoIds() {
    return photoIds;
  }

  public Dealer getDealer() {
    return dealer;
  }

  public void setDealer(Dealer dealer) {
    this.dealer = dealer;
    view.dispatch(new RequestChangedEvent());
  }

  private void createDealer(String dealername, String dealerId) {
    this.dealer = new Dealer();
    this.dealer.dealerId = dealerId;
    this.dealer.name = dealername;
    view.dispatch(new RequestChangedEvent());
  }

  /**
   * The two lists shrink independently, so one call can drop both the last local file and the last
   * server photo id.
   */
  public void removeLastPhoto() {
    if (!photoFiles.isEmpty()) {
      photoFiles.remove(photoFiles.size() - 1);
    }

    if (!photoIds.isEmpty()) {
      photoIds.remove(photoIds.size() - 1);
    }

    view.dispatch(new PhotoChangedEvent());
  }

  /**
   * Produces a photo change event for newly registered subscribers.
   *
   * @return {@link com.ralvadex.dm.lib.autoparts.PhotoChangedEvent} event
   */
  @Produce
  public PhotoChangedEvent autoPartPhotoAdd() {
    return new PhotoChangedEvent();
  }

  public UserVehicle getVehicle() {
    return vehicleStore.getVehicle();
  }

  public void setVehicle(UserVehicle vehicle, boolean isConverted) {
    // Switching from one selected vehicle to another with a different vehicleId drops the chosen
    // dealer; restoreVehicle passes isConverted true, so a dealer loaded from a request survives
    // the vehicle being restored.
    if (!isConverted && vehicle != null
            && vehicleStore.getVehicle() != null
            && !vehicle.vehicleId.equals(vehicleStore.getVehicle().vehicleId)) {
      dealer = null;
    }

    vehicleStore.setVehicle(vehicle);

    // A null vehicle still clears the store selection but leaves the previous vin in place.
    if (vehicle != null) {
      vin = vehicle.vin;
    }

    view.dispatch(new RequestChangedEvent());
  }

  /**
   * Mileage typed for the selected vehicle. A cleared field comes as -1 and leaves the vehicle's
   * mileage at 0.
   */
  public void setMileage(int mileage) {
    if (getVehicle() != null) {
      // Negative input clamps to zero, e.g. -1 gives 0 while 1200 is stored as is; with no vehicle
      // selected the value is dropped.
      getVehicle().mileage = Math.max(mileage, 0);
    }
  }

  public String getVin() {
    return vin;
  }

  public void setVin(String vin) {
    this.vin = vin;
  }

  public String getPartInfo() {
    return partInfo;
  }

  public RequestState getStatus() {
    return status;
  }

  public void setPartInfo(String partInfo) {
    this.partInfo = partInfo;
    view.dispatch(new RequestChangedEvent());
  }

  public void setPartInfoSilently(String partInfo) {
    this.partInfo = partInfo;
  }

  /**
   * Requires a dealer and a selected vehicle; vin must be non-null unless override is true,
   * because the short-circuit then skips vin.equals.
   */
  public void submitRequest(boolean override) {
    final AutoPartsRequest request = new AutoPartsRequest();
    request.DealerId = dealer.dealerId;
    request.DealerName = dealer.name;
    request.PartInfo = partInfo;
    request.VehicleId = vehicleStore.getVehicle().vehicleId;

    // When override is set or the edited vin differs from the vehicle's, the vin goes into the
    // store's vehicle copy and is persisted, and the request is sent only after persistVehicle
    // emits; a failed persist dispatches a UserEvent and sends nothing.
    if (override || !vin.equals(vehicleStore.getVehicle().vin)) {
      vehicleStore.getVehicleCopy().vin = vin;

      vehicleStore.persistVehicle()
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ErrorReportingSubscriber<Response>() {
                @Override
                public void onNext(Response s) {
                  sendRequest(request);
                }

                @Override
                public void onError(Throwable errorMessage) {
                  view.dispatch(new UserEvent());
                }
              });
    } else {
      sendRequest(request);
    }
  }

  private void sendRequest(AutoPartsRequest request) {
    Observable<AutoPartsRequest> local = Observable.just(request).subscribeOn(Schedulers.io());
    Observable<AutoPartsRequest> net = Observable.create(new Observable.OnSubscribe<TypedOutput>() {
      @Override
      public void call(Subscriber<? super TypedOutput> subscriber) {
        try {
          TypedFile req = new TypedFile("image/*", photoFiles.get(0));
          subscriber.onNext(req);
          subscriber.onCompleted();
        } catch(Exception e) {
          subscriber.onError(e);
          subscriber.onCompleted();
        }
      }
    }).subscribeOn(Schedulers.computation()).observeOn(Schedulers.io())
      .flatMap(this::uploadPhoto)
      .map(image -> attachPhotoId(request, image));

    // Upload the first photo before creating the request, if there is one
    Observable<AutoPartsRequest> req = photoFiles.isEmpty() ? local : net;

    // createRequest sends the request passed to sendRequest; with a photo it is the instance
    // attachPhotoId changed, so the Photo id goes along. Success dispatches
    // RequestDeleteResultEvent(false), false marking a submit rather than a delete.
    req.flatMap(newRequest -> createRequest(request, newRequest))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorReportingSubscriber<AutoPartsRequest>() {
              @Override
              public void onNext(AutoPartsRequest newRequest) {
                view.dispatch(new RequestDeleteResultEvent(false));
              }
            });
  }

  private Observable<Image> uploadPhoto(TypedOutput typedFile) {
    return api.getApi().addImageStream(typedFile);
  }

  static AutoPartsRequest attachPhotoId(AutoPartsRequest request, Image image) {
    request.Photo = image.Id;
    return request;
  }

  private Observable<AutoPartsRequest> createRequest(AutoPartsRequest request, AutoPartsRequest imageUploadReq) {
    return api.getApi().createAutoPartsRequest(request);
  }

  /**
   * Does nothing unless a request was loaded, since only loadRequest sets requestId; success
   * dispatches RequestDeleteResultEvent(true).
   */
  public void deleteRequest() {
    if (requestId != null) {
      api.getApi().deleteAutoPartsRequest(requestId)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ErrorReportingSubscriber<Response>() {
                @Override
                public void onNext(Response response) {
                  view.dispatch(new RequestDeleteResultEvent(true));
                }
              });
    }
  }

  public void loadRequest(String id) {
    // Clearing first keeps fields of an earlier draft out of the loaded one.
    reset();

    this.requestId = id;

    api.getApi().getAutoPartsRequest(requestId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorReportingSubscriber<AutoPartsRequest>() {
              @Override
              public void onNext(AutoPartsRequest r) {
                vehicleId = r.VehicleId;
                status = r.Status;
                // createDealer and setPartInfo each dispatch RequestChangedEvent before the final
                // RequestLoadedEvent.
                createDealer(r.DealerName, r.DealerId);
                setPartInfo(r.PartInfo);

                // With no vehicles cached the list is refreshed instead, and restoreVehicle then
                // runs from getUserVehicles when a VehiclesChangedEvent arrives.
                if (UserRepository.getInstance().getVehicles() == null
                        || UserRepository.getInstance().getVehicles().isEmpty()) {
                  UserRepository.getInstance().refreshVehicles();
                } else {
                  restoreVehicle();
                }

                // A Photo value equal to this fixed id is not added to photoIds.
                if (!"00000000-0000-0000-0000-000000000000".equals(r.Photo)) {
                  photoIds.add(r.Photo);
                }

                view.dispatch(new RequestLoadedEvent());
              }
            });
  }

  /**
   * A loaded vehicleId wins; otherwise a vehicle is chosen automatically only when none is
   * selected and the user has exactly one, e.g. a list of one selects it, a list of two selects
   * nothing.
   */
  final void restoreVehicle() {
    if (vehicleId != null) {
      setVehicle(UserRepository.getInstance().getVehicleById(vehicleId), true);
    } else if (vehicleStore.getVehicle() == null
            && UserRepository.getInstance().getVehicles() != null
            && UserRepository.getInstance().getVehicles().size() == 1) {
      setVehicle(UserRepository.getInstance().getVehicles().get(0), false);
    }
  }

  public void reset() {
    vehicleStore.reset();

    dealer = null;
    vin = null;
    partInfo = null;
    // New list instances are created, so lists returned earlier by getPhotoFiles or getPhotoIds
    // keep their old contents.
    photoIds = new ArrayList<>();
    photoFiles = new ArrayList<>();
    requestId = null;
    vehicleId = null;
    status = null;
  }

  @Subscribe
  public void getUserVehicles(VehiclesChangedEvent event) {
    restoreVehicle();
  }
}

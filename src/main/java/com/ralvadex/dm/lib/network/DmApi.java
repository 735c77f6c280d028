/*
 * Declares the backend's REST endpoints as a Retrofit 1 interface. Retrofit generates the
 * implementation at run time and turns each call into an HTTP request: {placeholders} are filled
 * from @Path arguments by name, query strings come from @Query and @QueryMap, and the body from
 * @Body. Many resources come in pairs. The plain method blocks the calling thread and returns the
 * converted body, throwing RetrofitError on network or non-2xx failure. The Rx variant returns an
 * Observable that performs the request when subscribed. Methods returning Response give back the
 * raw HTTP response without converting its body.
 */
package com.ralvadex.dm.lib.network;

import com.ralvadex.dm.lib.domain.AccessoryCategory;
import com.ralvadex.dm.lib.domain.AppQuestion;
import com.ralvadex.dm.lib.domain.AutoPartsRequest;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.domain.CarCreditEntity;
import com.ralvadex.dm.lib.domain.CarModel;
import com.ralvadex.dm.lib.domain.CarModelBase;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DealerFeedback;
import com.ralvadex.dm.lib.domain.DealerSpecial;
import com.ralvadex.dm.lib.domain.DealerTimePeriod;
import com.ralvadex.dm.lib.domain.DialogItem;
import com.ralvadex.dm.lib.domain.DmList;
import com.ralvadex.dm.lib.domain.EngineType;
import com.ralvadex.dm.lib.domain.Feedback;
import com.ralvadex.dm.lib.domain.FineCheckEntity;
import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.domain.InsuranceEntity;
import com.ralvadex.dm.lib.domain.InsuranceType;
import com.ralvadex.dm.lib.domain.Master;
import com.ralvadex.dm.lib.domain.News;
import com.ralvadex.dm.lib.domain.NewsItem;
import com.ralvadex.dm.lib.domain.Order;
import com.ralvadex.dm.lib.domain.OrderCallEntity;
import com.ralvadex.dm.lib.domain.OrderedDepartment;
import com.ralvadex.dm.lib.domain.Payment;
import com.ralvadex.dm.lib.domain.PhoneCallInfo;
import com.ralvadex.dm.lib.domain.PlanServiceRequest;
import com.ralvadex.dm.lib.domain.Provider;
import com.ralvadex.dm.lib.domain.RoadAssist;
import com.ralvadex.dm.lib.domain.SeasonReminder;
import com.ralvadex.dm.lib.domain.ServerConfig;
import com.ralvadex.dm.lib.domain.ServiceDetail;
import com.ralvadex.dm.lib.domain.ServiceList;
import com.ralvadex.dm.lib.domain.ServiceRequest;
import com.ralvadex.dm.lib.domain.State;
import com.ralvadex.dm.lib.domain.StockAccessoriesSearchForm;
import com.ralvadex.dm.lib.domain.StockAccessory;
import com.ralvadex.dm.lib.domain.StockAccessoryRequest;
import com.ralvadex.dm.lib.domain.StockItem;
import com.ralvadex.dm.lib.domain.StockSearchForm;
import com.ralvadex.dm.lib.domain.StockSimpleItem;
import com.ralvadex.dm.lib.domain.TestDriveCar;
import com.ralvadex.dm.lib.domain.TestDriveCarsAndDealers;
import com.ralvadex.dm.lib.domain.TestDriveRequest;
import com.ralvadex.dm.lib.domain.ThreadItem;
import com.ralvadex.dm.lib.domain.TimeSlot;
import com.ralvadex.dm.lib.domain.TransmissionType;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.domain.UserHistoryItem;
import com.ralvadex.dm.lib.domain.UserRating;
import com.ralvadex.dm.lib.domain.UserSpecial;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.domain.WorkOrder;
import com.ralvadex.dm.lib.domain.network.DealerService;
import com.ralvadex.dm.lib.domain.network.InsuranceRequestEntity;

import java.util.List;
import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedOutput;

import rx.Observable;

public interface DmApi {
    /**
     * Получение списка автомобилей, имеющихся в автосалоне
     */
    @Cacheable
    @GET("/stock/brands")
    DmList<Brand> getStockBrands();

    /**
     * brandId replaces {id}, so getStockBrandModels("12") requests /stock/models/12 and returns
     * the lighter CarModelBase entries, not CarModel.
     */
    @GET("/stock/models/{id}")
    DmList<CarModelBase> getStockBrandModels(@Path("id") String brandId);

    /**
     * Each map entry becomes one query parameter, and values are URL-encoded. For example,
     * {brand=5, model=7} yields /stock/search/form?brand=5&model=7, with parameter order following
     * the map's iteration order. An empty map sends no query string.
     */
    @GET("/stock/search/form")
    StockSearchForm getStockSearch(@QueryMap Map<String, String> parameters);

    /**
     * Same QueryMap encoding as getStockSearch, but against the search5 form; getStockCars queries
     * the matching /stock/search5 listing.
     */
    @GET("/stock/search5/form")
    StockSearchForm getStockSearch5(@QueryMap Map<String, String> parameters);

    /**
     * Fetches one full StockItem, whereas the search5 listings return only StockSimpleItem
     * summaries.
     */
    @GET("/stock/car/{id}")
    StockItem getStockCar(@Path("id") String uniqueStockNumber);

    /**
     * Получение списка авто с пробегом, имеющихся в автосалоне
     */
    @Cacheable
    @GET("/stockused/brands")
    DmList<Brand> getUsedStockBrands();

    /**
     * The /stockused calls mirror the /stock calls one for one, with the same parameter encoding
     * and result types; only the path prefix differs.
     */
    @GET("/stockused/models/{id}")
    DmList<CarModelBase> getUsedStockBrandModels(@Path("id") String brandId);

    @GET("/stockused/search/form")
    StockSearchForm getUsedStockSearch(@QueryMap Map<String, String> parameters);

    @GET("/stockused/search5/form")
    StockSearchForm getUsedStockSearch5(@QueryMap Map<String, String> parameters);

    @GET("/stockused/car/{id}")
    StockItem getUsedStockCar(@Path("id") String uniqueStockNumber);

    /**
     * Search results use the same QueryMap encoding as the form calls. Pass an entry's stock
     * number to getStockCar to load the full record.
     */
    @GET("/stock/search5")
    DmList<StockSimpleItem> getStockCars(@QueryMap Map<String, String> params);

    @GET("/stockused/search5")
    DmList<StockSimpleItem> getUsedStockCars(@QueryMap Map<String, String> params);

    /* Order Call service */
    @POST("/services/call/request")
    OrderCallEntity orderCall(@Body OrderCallEntity input);

    /**
     * Posts to the same path as orderCall. Subscribing twice sends the request twice, since each
     * subscription performs its own HTTP call.
     */
    @POST("/services/call/request")
    Observable<OrderCallEntity> orderCallRx(@Body OrderCallEntity input);

    /**
     * Получение списка услуг из Planservice/dm
     */
    @GET("/services/planservice/list/{id}")
    public DmList<ServiceList> getModelServiceLists(@Path("id") String modelId);

    /**
     * The three segments are bound by name, not by argument order; the second argument, listId,
     * goes into {modelId}.
     */
    @Cacheable
    @GET("/services/planservice/detail/{dealerId}/{modelId}/{serviceId}")
    public ServiceDetail getServiceDetail(@Path("dealerId") String dealerId, @Path("modelId") String listId,
                                          @Path("serviceId") String serviceId);

    /**
     * Returns the raw Response, so the reply body is not converted; success means no RetrofitError
     * was thrown.
     */
    @retrofit.http.POST("/services/planservice/servicerequest")
    public Response addPlanServiceRequest(@Body PlanServiceRequest request);

    @retrofit.http.POST("/services/service/servicerequest")
    public Response addServiceRequest(@Body ServiceRequest request);

    /**
     * isFromPush is sent as pushed=true or pushed=false, so getServiceRequest("42", true) requests
     * /services/service/servicerequest/42?pushed=true. The other pushed parameters in this
     * interface encode the same way.
     */
    @GET("/services/service/servicerequest/{id}")
    public ServiceRequest getServiceRequest(@Path("id") String id, @Query("pushed") boolean isFromPush);

    @GET("/services/planservice/servicerequest/{id}")
    public PlanServiceRequest getPlanServiceRequest(@Path("id") String id, @Query("pushed") boolean isFromPush);

    /**
     * Plan-service and service requests are deleted under different paths, so an id must go to the
     * delete method of the request type it was read or created with.
     */
    @DELETE("/services/planservice/servicerequest/{id}")
    public Response deletePlanServiceRequest(@Path("id") String id);

    @DELETE("/services/service/servicerequest/{id}")
    public Response deleteServiceRequest(@Path("id") String id);

    @Cacheable
    @retrofit.http.GET("/cars/brands")
    public DmList<Brand> getBrands();

    @Cacheable
    @retrofit.http.GET("/cars/brands")
    public Observable<DmList<Brand>> getBrandsRx();

    /**
     * /cars/models returns catalogue CarModel entries for a brand, unlike the stock model calls,
     * which return CarModelBase.
     */
    @retrofit.http.GET("/cars/models/{id}")
    public DmList<CarModel> getBrandModels(@Path("id") String brandId);

    @retrofit.http.GET("/cars/models/{id}")
    public Observable<DmList<CarModel>> getBrandModelsRx(@Path("id") String brandId);


    /**
     * The no-argument overload requests the fixed /questions/network resource;
     * getDialogItems("network") would address the same path.
     */
    @GET("/questions/network")
    public DmList<DialogItem> getDialogItems();

    @Cacheable
    @GET("/questions/network")
    public Observable<DmList<DialogItem>> getDialogItemsRx();

    @GET("/questions/{id}")
    public DmList<DialogItem> getDialogItems(@Path("id") String id);

    @GET("/questions/{id}")
    public Observable<DmList<DialogItem>> getDialogItemsRx(@Path("id") String id);

    /**
     * Posts quiz into the thread named by id. This overload is told apart from
     * addQuestion(AppQuestion) only by parameter types, and the two post to different paths.
     */
    @POST("/questions/{id}")
    Response addQuestion(@Body DialogItem quiz, @Path("id") String id);

    @POST("/questions/{id}")
    Observable<Response> addQuestionRx(@retrofit.http.Body DialogItem quiz, @Path("id") String id);

    /**
     * Takes no path argument, unlike the /questions/{id} overload above.
     */
    @retrofit.http.POST("/dealer/givequestion")
    public Response addQuestion(@Body AppQuestion question);

    @retrofit.http.POST("/dealer/givequestion")
    public Observable<Response> addQuestionRx(@Body AppQuestion question);

    /**
     * dealerId fills {id}; obj is passed through the converter as the PUT body, whatever type it
     * is.
     */
    @retrofit.http.PUT("/dealer/addfavorite/{id}")
    public Response makeFavorite(@Path("id") String dealerId, @Body Object obj);

    @retrofit.http.DELETE("/dealer/deletefavorite/{id}")
    public Response deleteFavorite(@Path("id") String dealerId);

    @retrofit.http.POST("/payments/create")
    public Response addPayment(@Body Payment payment);

    /**
     * Получение списка типов двигателей по марке
     */
    @Cacheable
    @retrofit.http.GET("/cars/enginetypes/{id}")
    public List<EngineType> getEngineTypesByBrandId(@Path("id") String brandId);

    /**
     * This pair returns a bare List instead of the DmList wrapper used by most list calls, so the
     * converter must read the body as a plain list.
     */
    @retrofit.http.GET("/cars/enginetypes/{id}")
    public Observable<List<EngineType>> getEngineTypesByBrandIdRx(@Path("id") String brandId);

    /**
     * Получение списка коробок передач по марке
     */
    @Cacheable
    @retrofit.http.GET("/cars/transmissiontypes/{id}")
    public List<TransmissionType> getTransmissionTypesByBrandId(@Path("id") String brandId);

    @retrofit.http.GET("/cars/transmissiontypes/{id}")
    public Observable<List<TransmissionType>> getTransmissionTypesByBrandIdRx(@Path("id") String brandId);

    //мои машины
    @Cacheable
    @retrofit.http.GET("/users/vehicles")
    public DmList<UserVehicle> getUserVehicles();

    @Cacheable
    @retrofit.http.GET("/users/vehicles")
    public Observable<DmList<UserVehicle>> getUserVehiclesRx();

    /**
     * Creating and updating a vehicle share the /users/vehicles path and differ only in method,
     * POST versus PUT. Deleting uses /users/vehicles/{id}.
     */
    @retrofit.http.POST("/users/vehicles")
    public Response addUserVehicle(@Body UserVehicle userVehicle);

    /**
     * The identifier travels in the URL path of a POST, and this endpoint exists only in
     * Observable form.
     */
    @retrofit.http.POST("/users/vehicles/vin/{vin}")
    public Observable<Response> addUserVehicleByVin(@Path("vin") String vinOrInvoiceId);

    @retrofit.http.POST("/users/vehicles")
    public Observable<Response> addUserVehicleRx(@Body UserVehicle userVehicle);

    @retrofit.http.DELETE("/users/vehicles/{id}")
    public Response deleteUserVehicle(@Path("id") String id);

    @retrofit.http.DELETE("/users/vehicles/{id}")
    public Observable<Response> deleteUserVehicleRx(@Path("id") String id);

    /**
     * Emits the body of /users/wasupdated converted to a Boolean.
     */
    @retrofit.http.GET("/users/wasupdated")
    public Observable<Boolean> getUserProfileUpdateStateRx();

    /**
     * PUT goes to the collection path with no id, so the vehicle being updated is identified only
     * by the body.
     */
    @retrofit.http.PUT("/users/vehicles")
    public Response updateUserVehicle(@Body UserVehicle userVehicle);

    @retrofit.http.PUT("/users/vehicles")
    public Observable<Response> updateUserVehicleRx(@Body UserVehicle userVehicle);

    @retrofit.http.GET("/users/me/percent")
    public Observable<UserRating> getUserRatingRx();
    /**
     * /users/me is read by getUser and getUserRx and written by updateUser and updateUserRx. The
     * PUT returns the User converted from the reply, not the object that was sent.
     */
    @Cacheable
    @retrofit.http.GET("/users/me")
    public User getUser();

    @Cacheable
    @retrofit.http.GET("/users/me")
    public Observable<User> getUserRx();

    @retrofit.http.PUT("/users/me")
    public User updateUser(@Body User user);

    @retrofit.http.PUT("/users/me")
    public Observable<User> updateUserRx(@Body User user);

    @retrofit.http.GET("/users/integration/refuseuserlink")
    public retrofit.client.Response refuseUser();

    /**
     * Insurance, credit and call requests share one shape: POST to .../request creates, GET
     * .../request/{id} reads, and DELETE .../request/{id} removes. orderCall is the create call
     * for calls.
     */
    @GET("/services/insurance/request/{id}")
    public InsuranceEntity getInsurance(@Path("id") String id);

    /**
     * The body is an InsuranceRequestEntity, but the reply is converted into an InsuranceEntity,
     * so the sent and returned classes differ.
     */
    @retrofit.http.POST("/services/insurance/request")
    public InsuranceEntity registerInsurance(@Body InsuranceRequestEntity insurance);

    @retrofit.http.DELETE("/services/insurance/request/{id}")
    public Response deleteInsurance(@Path("id") String id);

    @retrofit.http.GET("/services/credit/request/{id}")
    public CarCreditEntity getCredit(@Path("id") String id);

    @retrofit.http.POST("/services/credit/request")
    public CarCreditEntity registerCredit(@Body CarCreditEntity creditRequest);

    @retrofit.http.DELETE("/services/credit/request/{id}")
    public Response deleteCredit(@Path("id") String id);

    @GET("/services/call/request/{id}")
    public OrderCallEntity getCall(@Path("id") String id);

    @retrofit.http.DELETE("/services/call/request/{id}")
    public Response removeCall(@Path("id") String id);

    /**
     * {id} here is a brand id. getDealerSpecial below instead takes a single special's id under
     * /dealer/salesbyid.
     */
    @Cacheable
    @retrofit.http.GET("/dealer/sales/{id}")
    public DmList<DealerSpecial> getDealerSales(@Path("id") String brandId);

    @retrofit.http.GET("/dealer/salesbyid/{id}")
    public DealerSpecial getDealerSpecial(@Path("id") String specialId, @Query("pushed") boolean isFromPush);

    @retrofit.http.GET("/dealer/salesbyid/{id}")
    public Observable<DealerSpecial> getDealerSpecialRx(@Path("id") String specialId, @Query("pushed") boolean isFromPush);

    /**
     * params become query parameters of /dealer/list/, and the trailing slash is kept in the URL.
     */
    @Cacheable
    @retrofit.http.GET("/dealer/list/")
    public DmList<Dealer> getDealers(@QueryMap Map<String, String> params);

    @Cacheable
    @retrofit.http.GET("/dealer/list/")
    public Observable<DmList<Dealer>> getDealersRx(@QueryMap Map<String, String> params);

    @Cacheable
    @retrofit.http.GET("/dealer/{id}/masterlist")
    public DmList<Master> getDealerMasters(@Path("id") String dealerId);

    @Cacheable
    @retrofit.http.GET("/dealer/{id}")
    public Dealer getDealer(@Path("id") String dealerId);

    @Cacheable
    @retrofit.http.GET("/dealer/{id}")
    public Observable<Dealer> getDealerRx(@Path("id") String dealerId);

    @Cacheable
    @retrofit.http.GET("/cities")
    public DmList<City> getCities();

    @retrofit.http.GET("/cities")
    public Observable<DmList<City>> getCitiesRx();

    /**
     * Returns dealer ids as plain strings, not Dealer objects, for the model id placed in {id}.
     */
    @retrofit.http.GET("/services/credit/dealers/model/{id}")
    public DmList<String> getDealersIdsByModel(@Path("id") String modelId);

    @retrofit.http.POST("/dealer/givefeedback")
    public Response giveDealerFeedback(@Body DealerFeedback dealerFeedback);

    @retrofit.http.POST("/feedback/app")
    public Response giveAppFeedback(@Body Feedback userEssay);

    /**
     * Creation posts to /services/testdrive/request, while reading and deleting use
     * /services/testdrive/servicerequest/{id}.
     */
    @POST("/services/testdrive/request")
    Response addTestDriveRequest(@Body TestDriveRequest request);

    @GET("/services/testdrive/servicerequest/{id}")
    TestDriveRequest getTestDriveRequest(@Path("id") String id, @Query("pushed") boolean isFromPush);

    @DELETE("/services/testdrive/servicerequest/{id}")
    Response deleteTestDriveRequest(@Path("id") String id);

    @Cacheable
    @GET("/services/testdrive/cars")
    DmList<TestDriveCar> getTestDriveCars();

    @Cacheable
    @GET("/services/testdrive/carsbydealer/{id}")
    DmList<TestDriveCar> getTestDriveCarsByDealerId(@Path("id") String dealerId);

    /**
     * Both segments are bound by name; carId fills {tdCarId}.
     */
    @GET("/services/testdrive/car/{tdCarId}/dealers/{dealerId}")
    TestDriveCarsAndDealers getTestDriveCarsAndDealers(@Path("tdCarId") String carId, @Path("dealerId") String dealerId);

    @GET("/services/testdrive/dealers/{id}")
    DmList<Dealer> getDealersByTestDriveCarId(@Path("id") String modelId);

    /**
     * Accessory calls below exist only in Observable form.
     */
    @retrofit.http.GET("/accessories/brands")
    Observable<DmList<Brand>> getStockAccessoriesBrandsRx();

    @retrofit.http.GET("/accessories/categories/{brandId}")
    Observable<DmList<AccessoryCategory>> getStockAccessoriesCategoriesRx(@Path("brandId") String brandId);

    @retrofit.http.GET("/accessories/search")
    Observable<DmList<StockAccessory>> getStockAccessoriesRx(@QueryMap Map<String, String> params);

    @retrofit.http.GET("/accessories/search/form")
    Observable<StockAccessoriesSearchForm> getStockAccessoriesSearchFormRx(@QueryMap Map<String, String> params);

    /**
     * Uses the singular /accessory path, outside the /accessories prefix of the calls above.
     */
    @retrofit.http.GET("/accessory/{id}")
    Observable<StockAccessory> getStockAccessory(@Path("id") String id);

    /**
     * Create and read use the request5 path, while deleteAutoPartsRequest addresses
     * /services/autoparts/request/{id}.
     */
    @POST("/services/autoparts/request5")
    Observable<AutoPartsRequest> createAutoPartsRequest(@Body AutoPartsRequest item);

    @GET("/services/autoparts/request5/{id}")
    Observable<AutoPartsRequest> getAutoPartsRequest(@Path("id") String id);

    @DELETE("/services/autoparts/request/{id}")
    Observable<Response> deleteAutoPartsRequest(@Path("id") String id);

    /**
     * The argument named carId fills {id} of /orders/{id}/history.
     */
    @retrofit.http.GET("/orders/{id}/history")
    public DmList<State> getOrdersHistory(@Path("id") String carId);

    @Cacheable
    @retrofit.http.GET("/threads/")
    public DmList<ThreadItem> getThreadItems();

    @Cacheable
    @retrofit.http.GET("/threads/")
    public Observable<DmList<ThreadItem>> getThreadItemsRx();

    @Cacheable
    @retrofit.http.GET("/app/settings/config")
    public ServerConfig getServerConfig();

    @Cacheable
    @retrofit.http.GET("/app/settings/config")
    public Observable<ServerConfig> getServerConfigRx();

    /**
     * GET reads the current fine check; POST sends one and returns the FineCheckEntity converted
     * from the reply.
     */
    @retrofit.http.GET("/services/fines")
    public FineCheckEntity getFineCheck();

    @retrofit.http.POST("/services/fines")
    public FineCheckEntity postFineCheck(@retrofit.http.Body FineCheckEntity entity);

    @Cacheable
    @retrofit.http.GET("/services/insurance/types/list")
    public DmList<InsuranceType> getInsuranceTypes();

    @retrofit.http.GET("/services/call/departments")
    public DmList<OrderedDepartment> getOrderedDepartments();

    @Cacheable
    @retrofit.http.GET("/seasonreminders/list")
    public DmList<SeasonReminder> getSeasonReminders();

    @Cacheable
    @retrofit.http.GET("/seasonreminders/{id}")
    public SeasonReminder getSeasonReminder(@Path("id") String id);

    @Cacheable
    @retrofit.http.GET("/dealer/services")
    public DmList<DealerService> getDealerServices();

    @Cacheable
    @retrofit.http.GET("/dealer/services")
    public Observable<DmList<DealerService>> getDealerServicesRx();

    /**
     * The three interval calls differ only in their path segment: timeperiod, timeperiodtestdrive
     * and timeperiodservicesmaintenance.
     */
    @GET("/timeslots/timeperiod/{dealerId}")
    public Observable<DealerTimePeriod> getSoTimeslotsIntervalForDealer(@Path("dealerId") String dealerId);

    @GET("/timeslots/timeperiodtestdrive/{dealerId}")
    public Observable<DealerTimePeriod> getTdTimeslotsIntervalForDealer(@Path("dealerId") String dealerId);

    @GET("/timeslots/timeperiodservicesmaintenance/{dealerId}")
    public Observable<DealerTimePeriod> getToTimeslotsIntervalForDealer(@Path("dealerId") String dealerId);

    /**
     * dateStart and dateEnd are URL-encoded query strings but otherwise sent exactly as the caller
     * formats them.
     */
    @GET("/timeslots/services/fordate/{dealerId}")
    public Observable<List<TimeSlot>> getSOTimeSlots(@Path("dealerId") String dealerId, @Query("dateStart") String dateStart, @Query("dateEnd") String dateEnd);

    @GET("/timeslots/planservices/fordate/{dealerId}")
    public Observable<List<TimeSlot>> getTOTimeSlots(@Path("dealerId") String dealerId, @Query("dateStart") String dateStart, @Query("dateEnd") String dateEnd);

    /**
     * Test-drive slots also need the car id, placed in the second path segment after the dealer
     * id.
     */
    @GET("/timeslots/testdrive/fordate/{dealerId}/{testDriveCarId}")
    public Observable<List<TimeSlot>> getTDTimeSlots(@Path("dealerId") String dealerId, @Path("testDriveCarId") String carId, @Query("dateStart") String dateStart, @Query("dateEnd") String dateEnd);

    @retrofit.http.GET("/services/roadassistance")
    public DmList<RoadAssist> getRoadAssists();

    @retrofit.http.GET("/services/roadassistance")
    public Observable<DmList<RoadAssist>> getRoadAssistsRx();

    @Cacheable
    @retrofit.http.GET("/services/news/providers")
    public DmList<Provider> getNewsProviders();

    @Cacheable
    @retrofit.http.GET("/services/news/providers")
    public Observable<DmList<Provider>> getNewsProvidersRx();

    /**
     * Paging values are plain ints in the query string. For example, getNewsFeed(ids, 20, 40)
     * requests /services/getfeed?providers=...&take=20&skip=40.
     */
    @Cacheable
    @retrofit.http.GET("/services/getfeed")
    public DmList<NewsItem> getNewsFeed(@Query("providers") String providerIds, @Query("take") int take, @Query("skip") int skip);

    @Cacheable
    @GET("/services/getfeed")
    Observable<DmList<NewsItem>> getNewsFeedRx(@Query("providers") String providerIds, @Query("take") int take, @Query("skip") int skip);

    @retrofit.http.GET("/services/getnews/{id}")
    public News getNews(@Path("id") String id);

    @retrofit.http.GET("/services/getnews/{id}")
    public Observable<News> getNewsRx(@Path("id") String id);

    @retrofit.http.GET("/services/history/")
    public DmList<UserHistoryItem> getServiceHistory();

    @retrofit.http.GET("/services/history/")
    Observable<DmList<UserHistoryItem>> getServiceHistoryRx();

    /**
     * Returns the raw Response, so the image body is not passed through the converter.
     */
    @retrofit.http.GET("/services/image/{id}")
    public Observable<retrofit.client.Response> getImage(@Path("id") String id);

    /**
     * The TypedOutput is written as the PUT body unchanged, with its own MIME type and bypassing
     * the converter; only the reply is converted, into an Image.
     */
    @PUT("/services/image")
    Observable<Image> addImageStream(@Body TypedOutput body);

    /**
     * The reply is converted to a primitive double; cardid fills {cardId}.
     */
    @retrofit.http.GET("/bonus/points/{cardId}")
    public double getBonusPoints(@Path("cardId") String cardid);

    @GET("/users/specials")
    Observable<DmList<UserSpecial>> getUserSpecialsRx();


    @GET("/users/specials/{id}")
    Observable<UserSpecial> getUserSpecialRx(@Path("id") String specialId,@Query("pushed") boolean isFromPush);

    /**
     * Annotation order has no effect; this is a cacheable GET like the others.
     */
    @GET("/users/me/orders")
    @Cacheable
    DmList<Order> getUserOrders();

    @retrofit.http.GET("/services/credit/brands/dealer/{id}")
    public DmList<Brand> getCreditBrandsByDealer(@Path("id") String dealerId);

    @Cacheable
    @retrofit.http.GET("/services/credit/brands/all")
    public DmList<Brand> getCreditBrands();

    @retrofit.http.GET("/services/credit/models/all/brand/{id}")
    public DmList<CarModel> getCreditModelsByBrand(@Path("id") String brandId);

    /**
     * Arguments are bound by name, so the argument order (brand, dealer) is the reverse of the
     * path order /dealer/{dealerId}/brand/{brandId}.
     */
    @retrofit.http.GET("/services/credit/models/dealer/{dealerId}/brand/{brandId}")
    public DmList<CarModel> getCreditModelsByBrandAndDealer(@Path("brandId") String brandId, @Path("dealerId") String dealerId);

    /**
     * Work orders are keyed by the VIN in the path, not by a vehicle id.
     */
    @GET("/services/workorders/{vin}")
    Observable<DmList<WorkOrder>> getServiceBookWorkOrders(@Path("vin") String vin);


    /**
     * The argument named userId fills {id} of a .../history path, as in the two history calls
     * below.
     */
    @GET("/services/planservice/{id}/history")
    public DmList<PlanServiceRequest> getVehiclePlanServiceRequestHistory(@Path("id") String userId);

    @GET("/services/service/{id}/history")
    public DmList<ServiceRequest> getVehicleServiceRequestHistory(@Path("id") String userId);

    @GET("/services/autoparts/{id}/history")
    public DmList<AutoPartsRequest> getVehicleAutoPartsRequestHistory(@Path("id") String userId);

    /**
     * Blocking and Rx forms post the same PhoneCallInfo to /services/calls.
     */
    @POST("/services/calls")
    public Response logCall(@Body PhoneCallInfo info);

    @POST("/services/calls")
    Observable<Response> logCallRx(@Body PhoneCallInfo info);
    @POST("/services/accessory/request")
    Observable<StockAccessoryRequest> requestStockAccessoryRx(@Body StockAccessoryRequest request);

    /**
     * The argument named cardid fills {id} of the accessory request path.
     */
    @DELETE("/services/accessory/request/{id}")
    Observable<Response> deleteStockAccessoryRequestRx(@Path("id") String cardid);

    /**
     * Posts a User body and returns the raw Response without converting it.
     */
    @POST("/users/restorepassword")
    Response restorePassword(@Body User user);
}

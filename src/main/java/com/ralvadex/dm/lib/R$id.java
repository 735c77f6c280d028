/*
 * Maps descriptive names to fixed int values: the class holds only public static final int fields,
 * with no methods and no mutable state, so other code reads each value directly by name. Every
 * field is a compile-time constant, so Java copies the value into each class that uses it; a
 * changed value reaches those classes only when they are recompiled. Names are grouped by prefixes
 * such as Activity, Dialog, Item, Fragment and Toolbar. Fields that share a prefix do not always
 * share one numeric range, and the alphabetical order of the declarations does not follow numeric
 * order.
 */
package com.ralvadex.dm.lib;

/**
 * Being final, the class cannot be subclassed, and since it declares no constructor Java supplies
 * a public no-argument one. No instance ever needs to exist, because every member is static.
 * Because each field is a constant expression, the fields can serve as case labels in a switch
 * over an int. That is why code can branch on these names directly rather than comparing through
 * if chains.
 */
public final class R$id {
  /**
   * A shared prefix does not mean nearby values: ActionBar_Item_Text is 2131624844 and
   * ActionBar_Spinner is 2131625078, more than two hundred apart. Code that needs a field should
   * refer to it by name and never assume that another field with the same prefix lies at a fixed
   * offset from it.
   */
  public static final int ActionBar_Item_Text = 2131624844;
  
  public static final int ActionBar_Spinner = 2131625078;
  
  /**
   * Declaration order and value order differ even within a two-field group.
   * ActivityAbout_ButtonFeedback (2131624079) is declared first, yet it is one above
   * ActivityAbout_TextVersion (2131624078). Sorting or iterating these names alphabetically
   * therefore yields a different order from sorting their values.
   */
  public static final int ActivityAbout_ButtonFeedback = 2131624079;
  
  public static final int ActivityAbout_TextVersion = 2131624078;
  
  /**
   * Read in value order, the ActivityApprove fields run in two halves, first the email ones and
   * then the SMS ones: TextApproveEmail 2131624095, ButtonEmailAskAgain 2131624096, TextApproveSMS
   * 2131624097, EditApproveSMS 2131624098, ButtonApproveSMS 2131624099, ButtonSMSAskAgain
   * 2131624100, SMSIssue 2131624101. Alphabetical declaration order interleaves the two halves
   * instead.
   */
  public static final int ActivityApprove_ButtonApproveSMS = 2131624099;
  
  public static final int ActivityApprove_ButtonEmailAskAgain = 2131624096;
  
  public static final int ActivityApprove_ButtonSMSAskAgain = 2131624100;
  
  public static final int ActivityApprove_EditApproveSMS = 2131624098;
  
  public static final int ActivityApprove_SMSIssue = 2131624101;
  
  public static final int ActivityApprove_TextApproveEmail = 2131624095;
  
  public static final int ActivityApprove_TextApproveSMS = 2131624097;
  
  /**
   * The ActivityCarCredit fields take 2131624124 (TextTitle) through 2131624143 (ButtonCancel).
   * Three fields without that prefix sit inside this run, between ChooseDealer (2131624132) and
   * TableBottom (2131624136): RowDealer 2131624133, DealerLabel 2131624134 and DealerName
   * 2131624135. A search by prefix alone therefore misses part of this numeric block.
   */
  public static final int ActivityCarCredit_ButtonCancel = 2131624143;
  
  public static final int ActivityCarCredit_ButtonCreate = 2131624142;
  
  public static final int ActivityCarCredit_ChooseDealer = 2131624132;
  
  public static final int ActivityCarCredit_ChooseVehicle = 2131624127;
  
  public static final int ActivityCarCredit_Currency = 2131624138;
  
  public static final int ActivityCarCredit_MoneyToPayValue = 2131624137;
  
  public static final int ActivityCarCredit_MonthValue = 2131624139;
  
  public static final int ActivityCarCredit_MonthValueText = 2131624140;
  
  public static final int ActivityCarCredit_RowButtons = 2131624141;
  
  public static final int ActivityCarCredit_RowModel = 2131624130;
  
  public static final int ActivityCarCredit_RowVendor = 2131624128;
  
  public static final int ActivityCarCredit_SelectModelText = 2131624131;
  
  public static final int ActivityCarCredit_SelectVendorText = 2131624129;
  
  public static final int ActivityCarCredit_TableBottom = 2131624136;
  
  public static final int ActivityCarCredit_TextStatus = 2131624125;
  
  public static final int ActivityCarCredit_TextTitle = 2131624124;
  
  public static final int ActivityCarCredit_VehicleInfo = 2131624126;
  
  /**
   * The ActivityCarInsurance fields run from TextTitle 2131624144 to DismissButton 2131624154.
   * ChooseDealer_Title (2131624151) falls between SelectVendor (2131624150) and RowButtons
   * (2131624152), so this range also holds one field under another prefix. Insurance_Name
   * (2131624885) is a separate constant and not an alias of ActivityCarInsurance_InsuranceName
   * (2131624147).
   */
  public static final int ActivityCarInsurance_ChooseBrand = 2131624148;
  
  public static final int ActivityCarInsurance_DismissButton = 2131624154;
  
  public static final int ActivityCarInsurance_InsuranceName = 2131624147;
  
  public static final int ActivityCarInsurance_RowButtons = 2131624152;
  
  public static final int ActivityCarInsurance_RowInsuranceType = 2131624146;
  
  public static final int ActivityCarInsurance_RowVendor = 2131624149;
  
  public static final int ActivityCarInsurance_SelectVendor = 2131624150;
  
  public static final int ActivityCarInsurance_SendButton = 2131624153;
  
  public static final int ActivityCarInsurance_TextStatus = 2131624145;
  
  public static final int ActivityCarInsurance_TextTitle = 2131624144;
  
  /**
   * ActivityDashboard_Menu_About (2131625089) lies in the high block shared by the fields named
   * _Menu_, far from the Nav fields at 2131624155 to 2131624162. The two sets cannot be reached
   * from each other by offset.
   */
  public static final int ActivityDashboard_Menu_About = 2131625089;
  
  /**
   * The Nav fields form pairs in value order, each Nav field followed by its Text field at one
   * higher: NavNews 2131624155 and NavNewsText 2131624156, NavDealers 2131624157 and 2131624158,
   * NavService 2131624159 and 2131624160, NavProfile 2131624161 and 2131624162. Alphabetical
   * declaration puts Dealers first, so file order is not the pairing order.
   */
  public static final int ActivityDashboard_NavDealers = 2131624157;
  
  public static final int ActivityDashboard_NavDealersText = 2131624158;
  
  public static final int ActivityDashboard_NavNews = 2131624155;
  
  public static final int ActivityDashboard_NavNewsText = 2131624156;
  
  public static final int ActivityDashboard_NavProfile = 2131624161;
  
  public static final int ActivityDashboard_NavProfileText = 2131624162;
  
  public static final int ActivityDashboard_NavService = 2131624159;
  
  public static final int ActivityDashboard_NavServiceText = 2131624160;
  
  /**
   * The ActivityDealerInfo fields fall into three ranges: ListContainer 2131624163 and
   * OfferContainer 2131624164, then PanelContent 2131624674 through MastersIndicator 2131624688,
   * then the four _Menu_ fields at 2131625090 to 2131625093. OfferContainer and OffersContainer
   * (2131624681) differ by one letter and are two distinct values.
   */
  public static final int ActivityDealerInfo_ButtonMoreOffers = 2131624682;
  
  public static final int ActivityDealerInfo_ButtonPayment = 2131624677;
  
  public static final int ActivityDealerInfo_ButtonPhone = 2131624676;
  
  public static final int ActivityDealerInfo_DealerCard = 2131624675;
  
  public static final int ActivityDealerInfo_EmployeeList = 2131624683;
  
  public static final int ActivityDealerInfo_EmployeeListTitle = 2131624684;
  
  public static final int ActivityDealerInfo_ListContainer = 2131624163;
  
  public static final int ActivityDealerInfo_MastersGallery = 2131624687;
  
  public static final int ActivityDealerInfo_MastersIndicator = 2131624688;
  
  public static final int ActivityDealerInfo_MastersPanel = 2131624685;
  
  /**
   * Every field named with _Menu_ holds one of the consecutive values 2131625088
   * (ActivityServiceCatalog_Menu_Home) to 2131625105 (Stocks_Menu_Filter), and no other field here
   * takes a value in that run. Here the order is FeedBack 2131625090, Favorite 2131625091, Share
   * 2131625092, Website 2131625093, which again is not the alphabetical order.
   */
  public static final int ActivityDealerInfo_Menu_Favorite = 2131625091;
  
  public static final int ActivityDealerInfo_Menu_FeedBack = 2131625090;
  
  public static final int ActivityDealerInfo_Menu_Share = 2131625092;
  
  public static final int ActivityDealerInfo_Menu_Website = 2131625093;
  
  public static final int ActivityDealerInfo_OfferContainer = 2131624164;
  
  public static final int ActivityDealerInfo_OffersContainer = 2131624681;
  
  public static final int ActivityDealerInfo_OffersPanel = 2131624678;
  
  public static final int ActivityDealerInfo_OffersTitle = 2131624680;
  
  public static final int ActivityDealerInfo_PanelContent = 2131624674;
  
  public static final int ActivityDealerInfo_PresentDrawable = 2131624679;
  
  public static final int ActivityDealerInfo_TextMasters = 2131624686;
  
  /**
   * ActivityDealerMessagesList (2131624294 to 2131624298) and ActivityMessagesList (2131624299 to
   * 2131624302) share the suffixes PanelAction, ButtonAction, List and NoData, but with different
   * values. For example the two ButtonAction fields are 2131624296 and 2131624300, so one cannot
   * stand in for the other. WinTitile exists only in the first group.
   */
  public static final int ActivityDealerMessagesList_ButtonAction = 2131624296;
  
  public static final int ActivityDealerMessagesList_List = 2131624297;
  
  public static final int ActivityDealerMessagesList_NoData = 2131624298;
  
  public static final int ActivityDealerMessagesList_PanelAction = 2131624295;
  
  public static final int ActivityDealerMessagesList_WinTitile = 2131624294;
  
  /**
   * ActivityDealersMap_Map (2131624169) comes right after the ActivityDealers run: TextTabByName
   * 2131624165, TextTabByDistance 2131624166, List 2131624167, TextNoDealers 2131624168. Its two
   * menu fields lie apart, at 2131625094 (Filter) and 2131625095 (Map).
   */
  public static final int ActivityDealersMap_Map = 2131624169;
  
  public static final int ActivityDealers_List = 2131624167;
  
  public static final int ActivityDealers_Menu_Filter = 2131625094;
  
  public static final int ActivityDealers_Menu_Map = 2131625095;
  
  public static final int ActivityDealers_TextNoDealers = 2131624168;
  
  public static final int ActivityDealers_TextTabByDistance = 2131624166;
  
  public static final int ActivityDealers_TextTabByName = 2131624165;
  
  /**
   * ActivityEditProfileHeader_ButtonAction (2131624291) directly follows
   * ActivityProfile_EditLastName (2131624290), so its value sits inside the profile-edit run
   * rather than near other ButtonAction fields.
   */
  public static final int ActivityEditProfileHeader_ButtonAction = 2131624291;
  
  public static final int ActivityEmployeeList_List = 2131624173;
  
  public static final int ActivityEmployeeList_NoEmployee = 2131624174;
  
  /**
   * The two fine fragments are declared List-first, but ActivityFines_Fragment holds the lower
   * value 2131624175 and ActivityFinesList_Fragment holds 2131624176.
   */
  public static final int ActivityFinesList_Fragment = 2131624176;
  
  public static final int ActivityFines_Fragment = 2131624175;
  
  /**
   * The ActivityForgotPassword fields take 2131624177 through 2131624184 in on-screen pairs of
   * label and input: TextEnterEmail 177 and EditEmail 178, ButtonSend 179, TextPassword 180 and
   * EditPassword 181, TextPassword2 182 and EditPassword2 183, then ButtonAccept 184, each shown
   * as the last three digits after 2131624.
   */
  public static final int ActivityForgotPassword_ButtonAccept = 2131624184;
  
  public static final int ActivityForgotPassword_ButtonSend = 2131624179;
  
  public static final int ActivityForgotPassword_EditEmail = 2131624178;
  
  public static final int ActivityForgotPassword_EditPassword = 2131624181;
  
  public static final int ActivityForgotPassword_EditPassword2 = 2131624183;
  
  public static final int ActivityForgotPassword_TextEnterEmail = 2131624177;
  
  public static final int ActivityForgotPassword_TextPassword = 2131624180;
  
  public static final int ActivityForgotPassword_TextPassword2 = 2131624182;
  
  /**
   * ActivityIndicators_PanelIndicators (2131624185) sits between the forgot-password run ending at
   * 2131624184 and the login run starting at 2131624186.
   */
  public static final int ActivityIndicators_PanelIndicators = 2131624185;
  
  /**
   * The ActivityLoyalitySpend fields run from PanelUserCard 2131624197 to Advertise 2131624204.
   * Two Loyality_ fields continue the same block: Loyality_QRImage at 2131624205 and
   * Loyality_SpendConfirmButton at 2131624206.
   */
  public static final int ActivityLoyalitySpend_Advertise = 2131624204;
  
  public static final int ActivityLoyalitySpend_PanelQR = 2131624203;
  
  public static final int ActivityLoyalitySpend_PanelUserCard = 2131624197;
  
  public static final int ActivityLoyalitySpend_PhotoUser = 2131624198;
  
  public static final int ActivityLoyalitySpend_TextName = 2131624199;
  
  public static final int ActivityLoyalitySpend_UserCard = 2131624202;
  
  public static final int ActivityLoyalitySpend_UserCardView = 2131624201;
  
  public static final int ActivityLoyalitySpend_UserPoints = 2131624200;
  
  /**
   * The ActivityLogin fields are consecutive in this value order: BottomMenu 2131624186, TextLogin
   * 2131624187, EditPhone 2131624188, ButtonLogin 2131624189, ButtonRegistration 2131624190.
   * ActivityLogin_EditPhone and ActivityRegistration_EditPhone (2131624171) are different
   * constants.
   */
  public static final int ActivityLogin_BottomMenu = 2131624186;
  
  public static final int ActivityLogin_ButtonLogin = 2131624189;
  
  public static final int ActivityLogin_ButtonRegistration = 2131624190;
  
  public static final int ActivityLogin_EditPhone = 2131624188;
  
  public static final int ActivityLogin_TextLogin = 2131624187;
  
  /**
   * In the ActivityMasterInfo fields each Panel field is followed by its content at one higher:
   * PanelCall 2131624210 and ButtonCall 2131624211, PanelEmail 2131624212 and Email 2131624213,
   * PanelBrowser 2131624214 and Browser 2131624215. Photo, TextName and TextTitle take 2131624207
   * to 2131624209 ahead of them.
   */
  public static final int ActivityMasterInfo_Browser = 2131624215;
  
  public static final int ActivityMasterInfo_ButtonCall = 2131624211;
  
  public static final int ActivityMasterInfo_Email = 2131624213;
  
  public static final int ActivityMasterInfo_PanelBrowser = 2131624214;
  
  public static final int ActivityMasterInfo_PanelCall = 2131624210;
  
  public static final int ActivityMasterInfo_PanelEmail = 2131624212;
  
  public static final int ActivityMasterInfo_Photo = 2131624207;
  
  public static final int ActivityMasterInfo_TextName = 2131624208;
  
  public static final int ActivityMasterInfo_TextTitle = 2131624209;
  
  public static final int ActivityMessagesList_ButtonAction = 2131624300;
  
  public static final int ActivityMessagesList_List = 2131624301;
  
  public static final int ActivityMessagesList_NoData = 2131624302;
  
  public static final int ActivityMessagesList_PanelAction = 2131624299;
  
  /**
   * ActivityNewsArticle_BottomMenu (2131624221) follows the ActivityNews run at 2131624216 to
   * 2131624220, while ActivityNewsArticle_Menu_Share sits in the high _Menu_ block at 2131625098.
   */
  public static final int ActivityNewsArticle_BottomMenu = 2131624221;
  
  public static final int ActivityNewsArticle_Menu_Share = 2131625098;
  
  /**
   * The ActivityNews fields in value order are BaseLayout 2131624216, ListContainer 2131624217,
   * PreferredBrand_Toast_Stub 2131624218, ArticleContainer 2131624219 and Progress 2131624220. The
   * two _Menu_ fields are apart, with Filter at 2131625096 and About at 2131625097.
   */
  public static final int ActivityNews_ArticleContainer = 2131624219;
  
  public static final int ActivityNews_BaseLayout = 2131624216;
  
  public static final int ActivityNews_ListContainer = 2131624217;
  
  public static final int ActivityNews_Menu_About = 2131625097;
  
  public static final int ActivityNews_Menu_Filter = 2131625096;
  
  public static final int ActivityNews_PreferredBrand_Toast_Stub = 2131624218;
  
  public static final int ActivityNews_Progress = 2131624220;
  
  /**
   * ActivityOfferViewer_Container (2131624223) is far from the rest of its prefix, which runs from
   * Thumbnail 2131624752 to Next 2131624762. Four fields without the prefix sit inside that run:
   * buttons_row 2131624756, call_button 2131624757, callback_button 2131624758 and service_button
   * 2131624759, placed between Browser (2131624755) and NextPrevButtons (2131624760).
   */
  public static final int ActivityOfferViewer_Browser = 2131624755;
  
  public static final int ActivityOfferViewer_Container = 2131624223;
  
  public static final int ActivityOfferViewer_Next = 2131624762;
  
  public static final int ActivityOfferViewer_NextPrevButtons = 2131624760;
  
  public static final int ActivityOfferViewer_Prev = 2131624761;
  
  public static final int ActivityOfferViewer_TextDate = 2131624754;
  
  public static final int ActivityOfferViewer_TextTitle = 2131624753;
  
  public static final int ActivityOfferViewer_Thumbnail = 2131624752;
  
  /**
   * The ActivityOrderCall fields are consecutive from TextTitle 2131624225 to ButtonCancel
   * 2131624231, with each Row field directly before what it holds: RowDepartment 2131624227 before
   * DepartmentName 2131624228, and RowButtons 2131624229 before ButtonAction and ButtonCancel.
   */
  public static final int ActivityOrderCall_ButtonAction = 2131624230;
  
  public static final int ActivityOrderCall_ButtonCancel = 2131624231;
  
  public static final int ActivityOrderCall_DepartmentName = 2131624228;
  
  public static final int ActivityOrderCall_RowButtons = 2131624229;
  
  public static final int ActivityOrderCall_RowDepartment = 2131624227;
  
  public static final int ActivityOrderCall_TextStatus = 2131624226;
  
  public static final int ActivityOrderCall_TextTitle = 2131624225;
  
  /**
   * Apart from List (2131624224), the ActivityOrderDetail fields sit high, starting at TextTitle
   * 2131625020. Each Row field is followed by its value field at one higher: RowOrderName
   * 2131625021 and Name 2131625022, through RowOrderDate 2131625029 and Date 2131625030. So a
   * value field is always its row plus one here, e.g. RowOrderStatus 2131625027 plus one gives
   * Status 2131625028.
   */
  public static final int ActivityOrderDetail_Date = 2131625030;
  
  public static final int ActivityOrderDetail_Description = 2131625026;
  
  public static final int ActivityOrderDetail_List = 2131624224;
  
  public static final int ActivityOrderDetail_Name = 2131625022;
  
  public static final int ActivityOrderDetail_Number = 2131625024;
  
  public static final int ActivityOrderDetail_RowOrderDate = 2131625029;
  
  public static final int ActivityOrderDetail_RowOrderDescription = 2131625025;
  
  public static final int ActivityOrderDetail_RowOrderName = 2131625021;
  
  public static final int ActivityOrderDetail_RowOrderNumber = 2131625023;
  
  public static final int ActivityOrderDetail_RowOrderStatus = 2131625027;
  
  public static final int ActivityOrderDetail_Status = 2131625028;
  
  public static final int ActivityOrderDetail_TextTitle = 2131625020;
  
  /**
   * ActivityOrders (List 2131624337, TextNoHistory 2131624338) directly follows
   * ActivityServiceHistory (List 2131624335, TextNoHistory 2131624336). The two TextNoHistory
   * fields, and also ActivityProfileCarHistory_TextNoHistory (2131624286), are three separate
   * values.
   */
  public static final int ActivityOrders_List = 2131624337;
  
  public static final int ActivityOrders_TextNoHistory = 2131624338;
  
  public static final int ActivityPhotoViewer_Gallery = 2131624244;
  
  public static final int ActivityPhotoViewer_Image = 2131624243;
  
  /**
   * ActivityProfileCarHistory is numbered TextTitle 2131624284, List 2131624285, TextNoHistory
   * 2131624286, which is the reverse of the declaration order for the first field.
   */
  public static final int ActivityProfileCarHistory_List = 2131624285;
  
  public static final int ActivityProfileCarHistory_TextNoHistory = 2131624286;
  
  public static final int ActivityProfileCarHistory_TextTitle = 2131624284;
  
  /**
   * ActivityProfileCar and ActivityProfile each have Dummy and Accept menu fields with different
   * values: Profile uses Dummy 2131625099 and Accept 2131625100, ProfileCar uses Dummy 2131625101,
   * Accept 2131625102 and Delete 2131625103. Code that handles both must compare against the field
   * from the right prefix.
   */
  public static final int ActivityProfileCar_Menu_Accept = 2131625102;
  
  public static final int ActivityProfileCar_Menu_Delete = 2131625103;
  
  public static final int ActivityProfileCar_Menu_Dummy = 2131625101;
  
  public static final int ActivityProfileCar_ServiceBookButton = 2131624283;
  
  /**
   * The ActivityProfileOffers fields are split: ListContainer 2131624292 and DetailContainer
   * 2131624293 sit in the profile block, while List 2131624763 and TextNoOffers 2131624764 sit
   * much higher.
   */
  public static final int ActivityProfileOffers_DetailContainer = 2131624293;
  
  public static final int ActivityProfileOffers_List = 2131624763;
  
  public static final int ActivityProfileOffers_ListContainer = 2131624292;
  
  public static final int ActivityProfileOffers_TextNoOffers = 2131624764;
  
  /**
   * Most ActivityProfile fields lie between Viewer 2131624245 and EditLastName 2131624290, but
   * BottomMenuLayer is 2131624638, one below BottomMenu_News (2131624639). The Kmr fields other
   * than the two panels lie at 2131624942 to 2131624949, and the menu fields lie in the _Menu_
   * block.
   */
  public static final int ActivityProfile_BottomMenuLayer = 2131624638;
  
  public static final int ActivityProfile_EditBirth = 2131624262;
  
  public static final int ActivityProfile_EditEmail = 2131624260;
  
  public static final int ActivityProfile_EditFirstName = 2131624289;
  
  public static final int ActivityProfile_EditLastName = 2131624290;
  
  public static final int ActivityProfile_ImagePersonalOffers = 2131624268;
  
  public static final int ActivityProfile_ImageQuestionsAndAnswers = 2131624272;
  
  /**
   * Of the ActivityProfile_Kmr fields, KmrLoginPanel (2131624255) and KmrLoginExpandablePanel
   * (2131624256) sit in the profile block. The rest run from KmrCombineAccounts 2131624942 to
   * KmrCollapseLink 2131624949, and kmr_profile_header_arrow follows at 2131624950.
   */
  public static final int ActivityProfile_KmrCabinetLink = 2131624948;
  
  public static final int ActivityProfile_KmrCollapseLink = 2131624949;
  
  public static final int ActivityProfile_KmrCombineAccounts = 2131624942;
  
  public static final int ActivityProfile_KmrCreds = 2131624945;
  
  public static final int ActivityProfile_KmrLogin = 2131624946;
  
  public static final int ActivityProfile_KmrLoginButton = 2131624944;
  
  public static final int ActivityProfile_KmrLoginExpandablePanel = 2131624256;
  
  public static final int ActivityProfile_KmrLoginPanel = 2131624255;
  
  public static final int ActivityProfile_KmrPassword = 2131624947;
  
  public static final int ActivityProfile_KmrTokenDesc = 2131624943;
  
  public static final int ActivityProfile_LayoutAddCar = 2131624277;
  
  public static final int ActivityProfile_ListCars = 2131624276;
  
  /**
   * Three similarly named panels are distinct values: LoyalityDetalisActivity_LoyalityPanel
   * 2131624191, Loyality_LoyalityPanel 2131624252 and ActivityProfile_LoyalityPanel 2131624254.
   * Loyality_LoyalityExpandPanel (2131624253) sits between the last two.
   */
  public static final int ActivityProfile_LoyalityPanel = 2131624254;
  
  public static final int ActivityProfile_Menu_Accept = 2131625100;
  
  public static final int ActivityProfile_Menu_Dummy = 2131625099;
  
  public static final int ActivityProfile_MyAuto = 2131624275;
  
  /**
   * PersonalOffers and QuestionsAndAnswers each form a run of four in the order Panel, Row, Image,
   * Text: PersonalOffers at 2131624266 to 2131624269 and QuestionsAndAnswers at 2131624270 to
   * 2131624273. For example, PanelQuestionsAndAnswers 2131624270 plus three gives
   * TextQuestionsAndAnswers 2131624273.
   */
  public static final int ActivityProfile_PanelPersonalOffers = 2131624266;
  
  public static final int ActivityProfile_PanelPreferredBrand = 2131624264;
  
  public static final int ActivityProfile_PanelQuestionsAndAnswers = 2131624270;
  
  public static final int ActivityProfile_PanelUserCard = 2131624247;
  
  public static final int ActivityProfile_PanelUserCardEdit = 2131624287;
  
  public static final int ActivityProfile_PanelUserCars = 2131624274;
  
  public static final int ActivityProfile_PanelUserInfoEdit = 2131624257;
  
  public static final int ActivityProfile_PhotoUser = 2131624248;
  
  public static final int ActivityProfile_PhotoUserEdit = 2131624288;
  
  public static final int ActivityProfile_Progress = 2131624251;
  
  public static final int ActivityProfile_RowBirthEdit = 2131624261;
  
  public static final int ActivityProfile_RowPersonalOffers = 2131624267;
  
  public static final int ActivityProfile_RowQuestionsAndAnswers = 2131624271;
  
  public static final int ActivityProfile_SelectCity = 2131624259;
  
  public static final int ActivityProfile_SelectSex = 2131624263;
  
  public static final int ActivityProfile_TextName = 2131624249;
  
  public static final int ActivityProfile_TextPersonalOffers = 2131624269;
  
  public static final int ActivityProfile_TextPhone = 2131624258;
  
  public static final int ActivityProfile_TextPreferredBrand = 2131624265;
  
  public static final int ActivityProfile_TextProgressMessage = 2131624250;
  
  public static final int ActivityProfile_TextQuestionsAndAnswers = 2131624273;
  
  public static final int ActivityProfile_UserProfileText = 2131624246;
  
  public static final int ActivityProfile_Viewer = 2131624245;
  
  /**
   * Three ActivityRegistration fields sit low: Table 2131624170, EditPhone 2131624171 and
   * ButtonCreate 2131624172. The rest start at BottomMenu 2131624303 and form groups of three in
   * the order Row, TextValue, Select: vendor 2131624306 to 2131624308, model 2131624309 to
   * 2131624311, and year 2131624312 to 2131624314. EULA stands alone at 2131624391.
   */
  public static final int ActivityRegistration_BottomMenu = 2131624303;
  
  public static final int ActivityRegistration_ButtonCreate = 2131624172;
  
  public static final int ActivityRegistration_EULA = 2131624391;
  
  public static final int ActivityRegistration_EditFirstName = 2131624304;
  
  public static final int ActivityRegistration_EditPhone = 2131624171;
  
  public static final int ActivityRegistration_EditSecondName = 2131624305;
  
  public static final int ActivityRegistration_RowModel = 2131624309;
  
  public static final int ActivityRegistration_RowVendor = 2131624306;
  
  public static final int ActivityRegistration_RowYearRelease = 2131624312;
  
  public static final int ActivityRegistration_SelectModel = 2131624311;
  
  public static final int ActivityRegistration_SelectVendor = 2131624308;
  
  public static final int ActivityRegistration_SelectYearRelease = 2131624314;
  
  public static final int ActivityRegistration_Table = 2131624170;
  
  public static final int ActivityRegistration_TextModelValue = 2131624310;
  
  public static final int ActivityRegistration_TextVendorValue = 2131624307;
  
  public static final int ActivityRegistration_TextYearReleaseValue = 2131624313;
  
  /**
   * The ActivityServiceCatalog fields are numbered Browser 2131624330, Buttons 2131624331, Back
   * 2131624332, Next 2131624333, Reload 2131624334, so Back precedes Next by value, while
   * Menu_Home is the lowest _Menu_ value at 2131625088.
   */
  public static final int ActivityServiceCatalog_Back = 2131624332;
  
  public static final int ActivityServiceCatalog_Browser = 2131624330;
  
  public static final int ActivityServiceCatalog_Buttons = 2131624331;
  
  public static final int ActivityServiceCatalog_Menu_Home = 2131625088;
  
  public static final int ActivityServiceCatalog_Next = 2131624333;
  
  public static final int ActivityServiceCatalog_Reload = 2131624334;
  
  public static final int ActivityServiceHistory_List = 2131624335;
  
  public static final int ActivityServiceHistory_TextNoHistory = 2131624336;
  
  /**
   * ActivityService_BaseLayout (2131624319) and PanelButtons (2131624320) follow
   * gas_station_fragment (2131624318), and the service book fields start just after them at
   * 2131624321. ActivityService_Menu_History is 2131625104.
   */
  public static final int ActivityService_BaseLayout = 2131624319;
  
  public static final int ActivityService_Menu_History = 2131625104;
  
  public static final int ActivityService_PanelButtons = 2131624320;
  
  /**
   * ActivityTutorial runs Pager 2131624417, Indicator 2131624418, ButtonNext 2131624419. The
   * TutorialPage fields are elsewhere, with Picture at 2131624940 and Text at 2131624941.
   */
  public static final int ActivityTutorial_ButtonNext = 2131624419;
  
  public static final int ActivityTutorial_Indicator = 2131624418;
  
  public static final int ActivityTutorial_Pager = 2131624417;
  
  /**
   * BottomMenu values follow a different order from the alphabetical declarations: News
   * 2131624639, Service 2131624640, Dealers 2131624641, RoadAssistance 2131624642, User
   * 2131624643. A loop over this value range therefore meets News first and Dealers third.
   */
  public static final int BottomMenu_Dealers = 2131624641;
  
  public static final int BottomMenu_News = 2131624639;
  
  public static final int BottomMenu_RoadAssistance = 2131624642;
  
  public static final int BottomMenu_Service = 2131624640;
  
  public static final int BottomMenu_User = 2131624643;
  
  /**
   * The Button fields without a screen prefix are consecutive from ButtonProtocol 2131624410 to
   * ButtonAnimation 2131624415, in the value order Protocol, the two Directions fields, Calendar,
   * PhotoViewer, Animation. TextMessage follows at 2131624416. The camel-case textMessage is a
   * separate field with value 2131624280, since Java names are case-sensitive.
   */
  public static final int ButtonAnimation = 2131624415;
  
  public static final int ButtonCalendar = 2131624413;
  
  public static final int ButtonDirectionsGoogle = 2131624411;
  
  public static final int ButtonDirectionsYandex = 2131624412;
  
  public static final int ButtonPhotoViewer = 2131624414;
  
  public static final int ButtonProtocol = 2131624410;
  
  /**
   * CarAttr_Photo (2131624845) is one below CarAttr_Name (2131624846), and the ItemCar fields
   * continue straight after them at 2131624847.
   */
  public static final int CarAttr_Name = 2131624846;
  
  public static final int CarAttr_Photo = 2131624845;
  
  /**
   * ChooseCar_Title (2131624711) and ChooseCar_Label (2131624713) sit on either side of
   * Fines_RowCar (2131624712), inside the Fines run.
   */
  public static final int ChooseCar_Label = 2131624713;
  
  public static final int ChooseCar_Title = 2131624711;
  
  public static final int ChooseDealer_Title = 2131624151;
  
  /**
   * DMProgress (2131624341) sits between textStatus (2131624340) and serviceScroll (2131624342),
   * within the block of lower-case row and text fields.
   */
  public static final int DMProgress = 2131624341;
  
  public static final int DealerLabel = 2131624134;
  
  public static final int DealerName = 2131624135;
  
  /**
   * DialogAboutFeedback runs TextEmail 2131624455, EditEmail 2131624456, EditFeedback 2131624457,
   * ButtonSend 2131624458. DialogCarDelete follows with Text 2131624459, ButtonOk 2131624460 and
   * ButtonCancel 2131624461.
   */
  public static final int DialogAboutFeedback_ButtonSend = 2131624458;
  
  public static final int DialogAboutFeedback_EditEmail = 2131624456;
  
  public static final int DialogAboutFeedback_EditFeedback = 2131624457;
  
  public static final int DialogAboutFeedback_TextEmail = 2131624455;
  
  public static final int DialogCarDelete_ButtonCancel = 2131624461;
  
  public static final int DialogCarDelete_ButtonOk = 2131624460;
  
  public static final int DialogCarDelete_Text = 2131624459;
  
  /**
   * DialogDatePicker is numbered Picker 2131624462 then ButtonOk 2131624463. The DialogDealerInfo
   * groups follow in this order: Description 2131624464 to 2131624466, Feedback 2131624467 to
   * 2131624469, Phones 2131624470 to 2131624471, then Schedule.
   */
  public static final int DialogDatePicker_ButtonOk = 2131624463;
  
  public static final int DialogDatePicker_Picker = 2131624462;
  
  public static final int DialogDealerInfoDescription_ButtonOk = 2131624466;
  
  public static final int DialogDealerInfoDescription_TextMessage = 2131624465;
  
  public static final int DialogDealerInfoDescription_Title = 2131624464;
  
  public static final int DialogDealerInfoFeedback_ButtonSend = 2131624469;
  
  public static final int DialogDealerInfoFeedback_EditFeedback = 2131624468;
  
  public static final int DialogDealerInfoFeedback_Title = 2131624467;
  
  public static final int DialogDealerInfoPhones_List = 2131624471;
  
  public static final int DialogDealerInfoPhones_Title = 2131624470;
  
  /**
   * The DialogDealerInfoSchedule fields start with Title 2131624472 and Table 2131624473. Then
   * come seven day pairs, with TextDayN at 2131624474 + 2N and TextDayNValue one above it, so for
   * N = 3 this gives 2131624480 and 2131624481. ButtonOk closes the run at 2131624488, right after
   * TextDay6Value 2131624487.
   */
  public static final int DialogDealerInfoSchedule_ButtonOk = 2131624488;
  
  public static final int DialogDealerInfoSchedule_Table = 2131624473;
  
  public static final int DialogDealerInfoSchedule_TextDay0 = 2131624474;
  
  public static final int DialogDealerInfoSchedule_TextDay0Value = 2131624475;
  
  public static final int DialogDealerInfoSchedule_TextDay1 = 2131624476;
  
  public static final int DialogDealerInfoSchedule_TextDay1Value = 2131624477;
  
  public static final int DialogDealerInfoSchedule_TextDay2 = 2131624478;
  
  public static final int DialogDealerInfoSchedule_TextDay2Value = 2131624479;
  
  public static final int DialogDealerInfoSchedule_TextDay3 = 2131624480;
  
  public static final int DialogDealerInfoSchedule_TextDay3Value = 2131624481;
  
  public static final int DialogDealerInfoSchedule_TextDay4 = 2131624482;
  
  public static final int DialogDealerInfoSchedule_TextDay4Value = 2131624483;
  
  public static final int DialogDealerInfoSchedule_TextDay5 = 2131624484;
  
  public static final int DialogDealerInfoSchedule_TextDay5Value = 2131624485;
  
  public static final int DialogDealerInfoSchedule_TextDay6 = 2131624486;
  
  public static final int DialogDealerInfoSchedule_TextDay6Value = 2131624487;
  
  public static final int DialogDealerInfoSchedule_Title = 2131624472;
  
  /**
   * DialogDealersFilter (2131624489 to 2131624497) and DialogNewsFilter (2131624503 to 2131624509)
   * share one pattern: Title, EditQuery, IconResetQuery, a Text and Panel pair per section, then
   * ButtonOk and ButtonReset. The dealer filter has two sections (Brands, Services) and the news
   * filter one (Providers), which is why the first uses nine values and the second seven.
   */
  public static final int DialogDealersFilter_ButtonOk = 2131624496;
  
  public static final int DialogDealersFilter_ButtonReset = 2131624497;
  
  public static final int DialogDealersFilter_EditQuery = 2131624490;
  
  public static final int DialogDealersFilter_IconResetQuery = 2131624491;
  
  public static final int DialogDealersFilter_PanelBrands = 2131624493;
  
  public static final int DialogDealersFilter_PanelServices = 2131624495;
  
  public static final int DialogDealersFilter_TextBrands = 2131624492;
  
  public static final int DialogDealersFilter_TextServices = 2131624494;
  
  public static final int DialogDealersFilter_Title = 2131624489;
  
  /**
   * DialogMessage runs Title 2131624499, TextMessage 2131624500, ButtonOk 2131624501.
   * DialogMessageNoInternet_ButtonOk is a distinct value, 2131624502, so a check against
   * DialogMessage_ButtonOk does not match it.
   */
  public static final int DialogMessageNoInternet_ButtonOk = 2131624502;
  
  public static final int DialogMessage_ButtonOk = 2131624501;
  
  public static final int DialogMessage_TextMessage = 2131624500;
  
  public static final int DialogMessage_Title = 2131624499;
  
  public static final int DialogNewsFilter_ButtonOk = 2131624508;
  
  public static final int DialogNewsFilter_ButtonReset = 2131624509;
  
  public static final int DialogNewsFilter_EditQuery = 2131624504;
  
  public static final int DialogNewsFilter_IconResetQuery = 2131624505;
  
  public static final int DialogNewsFilter_PanelProviders = 2131624507;
  
  public static final int DialogNewsFilter_TextProviders = 2131624506;
  
  public static final int DialogNewsFilter_Title = 2131624503;
  
  /**
   * DialogProfilePercents starts with Title 2131624518 and ends with ButtonOk 2131624537. Between
   * them come nine Text and Value pairs in the order Name, Sex, Photo, Phone, City, Email,
   * Birthdate, Car, OldCar, with pair k (counting from 0) at 2131624519 + 2k and its Value one
   * higher. For example k = 4 gives TextCity 2131624527 and ValueCity 2131624528.
   */
  public static final int DialogProfilePercents_ButtonOk = 2131624537;
  
  public static final int DialogProfilePercents_TextBirthdate = 2131624531;
  
  public static final int DialogProfilePercents_TextCar = 2131624533;
  
  public static final int DialogProfilePercents_TextCity = 2131624527;
  
  public static final int DialogProfilePercents_TextEmail = 2131624529;
  
  public static final int DialogProfilePercents_TextName = 2131624519;
  
  public static final int DialogProfilePercents_TextOldCar = 2131624535;
  
  public static final int DialogProfilePercents_TextPhone = 2131624525;
  
  public static final int DialogProfilePercents_TextPhoto = 2131624523;
  
  public static final int DialogProfilePercents_TextSex = 2131624521;
  
  public static final int DialogProfilePercents_Title = 2131624518;
  
  public static final int DialogProfilePercents_ValueBirthdate = 2131624532;
  
  public static final int DialogProfilePercents_ValueCar = 2131624534;
  
  public static final int DialogProfilePercents_ValueCity = 2131624528;
  
  public static final int DialogProfilePercents_ValueEmail = 2131624530;
  
  public static final int DialogProfilePercents_ValueName = 2131624520;
  
  public static final int DialogProfilePercents_ValueOldCar = 2131624536;
  
  public static final int DialogProfilePercents_ValuePhone = 2131624526;
  
  public static final int DialogProfilePercents_ValuePhoto = 2131624524;
  
  public static final int DialogProfilePercents_ValueSex = 2131624522;
  
  /**
   * DialogSelectDepartment (List 2131624566, NoData 2131624567) sits between the service dealer
   * run ending at 2131624565 and the service master run starting at 2131624568.
   */
  public static final int DialogSelectDepartment_List = 2131624566;
  
  public static final int DialogSelectDepartment_NoData = 2131624567;
  
  /**
   * DialogServiceAppeal (Title 2131624575, Edit 2131624576, ButtonAccept 2131624577) and
   * DialogServiceRegistrationAppeal (Title 2131624544 to ButtonAccept 2131624549) share suffixes
   * but not values. The registration appeal has three more fields, VehicleQuestion, Taxi and
   * TemporaryCar, between Edit and ButtonAccept.
   */
  public static final int DialogServiceAppeal_ButtonAccept = 2131624577;
  
  public static final int DialogServiceAppeal_Edit = 2131624576;
  
  public static final int DialogServiceAppeal_Title = 2131624575;
  
  public static final int DialogServiceCars_List = 2131624550;
  
  public static final int DialogServiceCars_TextNoCars = 2131624551;
  
  /**
   * DialogServiceDates is interleaved with unprefixed fields: List 2131624557, progress
   * 2131624558, TextNoDates 2131624559, calendar_with_shadow 2131624560, Calendar 2131624561. Just
   * before them come header 2131624552, view 2131624553, back 2131624554, header_text 2131624555
   * and next 2131624556.
   */
  public static final int DialogServiceDates_Calendar = 2131624561;
  
  public static final int DialogServiceDates_List = 2131624557;
  
  public static final int DialogServiceDates_TextNoDates = 2131624559;
  
  /**
   * DialogServiceDealers runs Title 2131624562, Message 2131624563, List 2131624564, TextNoDealers
   * 2131624565. This TextNoDealers differs from ActivityDealers_TextNoDealers (2131624168).
   */
  public static final int DialogServiceDealers_List = 2131624564;
  
  public static final int DialogServiceDealers_Message = 2131624563;
  
  public static final int DialogServiceDealers_TextNoDealers = 2131624565;
  
  public static final int DialogServiceDealers_Title = 2131624562;
  
  /**
   * The service list dialogs pair each List with its empty-state field at one higher:
   * ServiceMasters 2131624568 and 2131624569, ServiceTestCars 2131624571 and 2131624572 (after its
   * Title at 2131624570), ServiceTOs 2131624573 and 2131624574. DialogServiceCars uses 2131624550
   * and 2131624551.
   */
  public static final int DialogServiceMasters_List = 2131624568;
  
  public static final int DialogServiceMasters_TextNoMasters = 2131624569;
  
  /**
   * DialogServiceMessage runs Title 2131624540, TextMessage 2131624541, TextMessageAttention
   * 2131624542, ButtonOk 2131624543, directly after SelectCityDialog at 2131624538 and 2131624539.
   */
  public static final int DialogServiceMessage_ButtonOk = 2131624543;
  
  public static final int DialogServiceMessage_TextMessage = 2131624541;
  
  public static final int DialogServiceMessage_TextMessageAttention = 2131624542;
  
  public static final int DialogServiceMessage_Title = 2131624540;
  
  public static final int DialogServiceRegistrationAppeal_ButtonAccept = 2131624549;
  
  public static final int DialogServiceRegistrationAppeal_Edit = 2131624545;
  
  public static final int DialogServiceRegistrationAppeal_Taxi = 2131624547;
  
  public static final int DialogServiceRegistrationAppeal_TemporaryCar = 2131624548;
  
  public static final int DialogServiceRegistrationAppeal_Title = 2131624544;
  
  public static final int DialogServiceRegistrationAppeal_VehicleQuestion = 2131624546;
  
  public static final int DialogServiceTOs_List = 2131624573;
  
  public static final int DialogServiceTOs_TextNoTOs = 2131624574;
  
  public static final int DialogServiceTestCars_List = 2131624571;
  
  public static final int DialogServiceTestCars_TextNoCars = 2131624572;
  
  public static final int DialogServiceTestCars_Title = 2131624570;
  
  /**
   * DmBaseListDialog is numbered Cancel 2131624420, Title 2131624421, List 2131624422, TextNoItems
   * 2131624423, and the lower-case selectView follows at 2131624424.
   */
  public static final int DmBaseListDialog_Cancel = 2131624420;
  
  public static final int DmBaseListDialog_List = 2131624422;
  
  public static final int DmBaseListDialog_TextNoItems = 2131624423;
  
  public static final int DmBaseListDialog_Title = 2131624421;
  
  /**
   * DmRowView runs title 2131624578, content 2131624579, selectView 2131624580, selectImage
   * 2131624581. DmRowView_selectView and the top-level selectView (2131624424) are separate fields
   * with different values.
   */
  public static final int DmRowView_content = 2131624579;
  
  public static final int DmRowView_selectImage = 2131624581;
  
  public static final int DmRowView_selectView = 2131624580;
  
  public static final int DmRowView_title = 2131624578;
  
  /**
   * DmSpinner runs title 2131624582, spinner 2131624583, spinnerText 2131624584, then
   * vin_text_view 2131624585, vin_edit_text 2131624586 and set_button 2131624587 follow.
   */
  public static final int DmSpinner_spinner = 2131624583;
  
  public static final int DmSpinner_spinnerText = 2131624584;
  
  public static final int DmSpinner_title = 2131624582;
  
  /**
   * ErrorDialog is numbered TextError 2131624588, Description 2131624589, Ok 2131624590, which
   * differs from its alphabetical declaration order.
   */
  public static final int ErrorDialog_Description = 2131624589;
  
  public static final int ErrorDialog_Ok = 2131624590;
  
  public static final int ErrorDialog_TextError = 2131624588;
  
  /**
   * The Fines fields run from Content 2131624704 to List 2131624719. The order is RowCTC
   * 2131624705 before CTC 2131624706, but GOS 2131624707 before RowGOS 2131624708, so a Row field
   * is not always the lower of its pair. The ChooseCar fields sit inside this run, and NoItems
   * follows at 2131624720.
   */
  public static final int Fines_Attach = 2131624710;
  
  public static final int Fines_ButtonSend = 2131624718;
  
  public static final int Fines_CTC = 2131624706;
  
  public static final int Fines_CaptchaImage = 2131624716;
  
  public static final int Fines_CaptchaText = 2131624715;
  
  public static final int Fines_Content = 2131624704;
  
  public static final int Fines_GOS = 2131624707;
  
  public static final int Fines_GOSRegion = 2131624709;
  
  public static final int Fines_List = 2131624719;
  
  public static final int Fines_Refresh = 2131624717;
  
  public static final int Fines_RowCTC = 2131624705;
  
  public static final int Fines_RowCar = 2131624712;
  
  public static final int Fines_RowGOS = 2131624708;
  
  public static final int Fines_TextCar = 2131624714;
  
  /**
   * FragmentCarInfo runs from Table 2131624644 to TextDateInspectionValue 2131624673, grouped per
   * row: RowEngine 2131624645 is followed by TextEngineValue and SelectEngineType, and RowVIN
   * 2131624651 by TextVIN, TextVINValue and EditVIN. Lower-case fields such as editVIN
   * (2131624980) and rowVIN (2131624978) are separate constants, so FragmentCarInfo_EditVIN
   * (2131624654) cannot stand in for editVIN.
   */
  public static final int FragmentCarInfo_DateInspectionSection = 2131624669;
  
  public static final int FragmentCarInfo_DateOperationSection = 2131624666;
  
  public static final int FragmentCarInfo_EditCTC = 2131624665;
  
  public static final int FragmentCarInfo_EditMileage = 2131624658;
  
  public static final int FragmentCarInfo_EditNumber = 2131624662;
  
  public static final int FragmentCarInfo_EditVIN = 2131624654;
  
  public static final int FragmentCarInfo_RowCTC = 2131624663;
  
  public static final int FragmentCarInfo_RowDateInspection = 2131624671;
  
  public static final int FragmentCarInfo_RowDateOperation = 2131624667;
  
  public static final int FragmentCarInfo_RowEngine = 2131624645;
  
  public static final int FragmentCarInfo_RowGearbox = 2131624648;
  
  public static final int FragmentCarInfo_RowMileage = 2131624655;
  
  public static final int FragmentCarInfo_RowNumber = 2131624659;
  
  public static final int FragmentCarInfo_RowVIN = 2131624651;
  
  public static final int FragmentCarInfo_SelectEngineType = 2131624647;
  
  public static final int FragmentCarInfo_SelectTrasmissionRelease = 2131624650;
  
  public static final int FragmentCarInfo_Table = 2131624644;
  
  public static final int FragmentCarInfo_TextCTC = 2131624664;
  
  public static final int FragmentCarInfo_TextDateInspectionHeader = 2131624670;
  
  public static final int FragmentCarInfo_TextDateInspectionLable = 2131624672;
  
  public static final int FragmentCarInfo_TextDateInspectionValue = 2131624673;
  
  public static final int FragmentCarInfo_TextDateOperationValue = 2131624668;
  
  public static final int FragmentCarInfo_TextEngineValue = 2131624646;
  
  public static final int FragmentCarInfo_TextGearboxValue = 2131624649;
  
  public static final int FragmentCarInfo_TextMileageLable = 2131624656;
  
  public static final int FragmentCarInfo_TextMileageValue = 2131624657;
  
  public static final int FragmentCarInfo_TextNumber = 2131624660;
  
  public static final int FragmentCarInfo_TextNumberValue = 2131624661;
  
  public static final int FragmentCarInfo_TextVIN = 2131624652;
  
  public static final int FragmentCarInfo_TextVINValue = 2131624653;
  
  /**
   * FragmentFineDetail starts with TextTitle 2131624689, then seven pairs with each Row field
   * directly below its value field: RowSum 2131624690 and Sum 2131624691, RowDivision and
   * Division, RowInitials and Initials, RowKoapCode and KoapCode, RowKoapText and KoapText,
   * RowResolution and Resolution, RowViolationDate 2131624702 and ViolationDate 2131624703.
   */
  public static final int FragmentFineDetail_Division = 2131624693;
  
  public static final int FragmentFineDetail_Initials = 2131624695;
  
  public static final int FragmentFineDetail_KoapCode = 2131624697;
  
  public static final int FragmentFineDetail_KoapText = 2131624699;
  
  public static final int FragmentFineDetail_Resolution = 2131624701;
  
  public static final int FragmentFineDetail_RowDivision = 2131624692;
  
  public static final int FragmentFineDetail_RowInitials = 2131624694;
  
  public static final int FragmentFineDetail_RowKoapCode = 2131624696;
  
  public static final int FragmentFineDetail_RowKoapText = 2131624698;
  
  public static final int FragmentFineDetail_RowResolution = 2131624700;
  
  public static final int FragmentFineDetail_RowSum = 2131624690;
  
  public static final int FragmentFineDetail_RowViolationDate = 2131624702;
  
  public static final int FragmentFineDetail_Sum = 2131624691;
  
  public static final int FragmentFineDetail_TextTitle = 2131624689;
  
  public static final int FragmentFineDetail_ViolationDate = 2131624703;
  
  /**
   * The Gas_ fields are numbered StationsList 2131624721, StationsEmptyView 2131624722,
   * StationProgress 2131624723, StationsListsTabs 2131624724, StationsLists 2131624725.
   * Gas_StationsList and Gas_StationsLists differ by one letter and hold values four apart.
   */
  public static final int Gas_StationProgress = 2131624723;
  
  public static final int Gas_StationsEmptyView = 2131624722;
  
  public static final int Gas_StationsList = 2131624721;
  
  public static final int Gas_StationsLists = 2131624725;
  
  public static final int Gas_StationsListsTabs = 2131624724;
  
  public static final int Insurance_Name = 2131624885;
  
  /**
   * ItemCar runs Photo 2131624847, Vendor 2131624848, Model 2131624849, YearRelease 2131624850.
   * The ItemDealer block starts right after at 2131624851.
   */
  public static final int ItemCar_Model = 2131624849;
  
  public static final int ItemCar_Photo = 2131624847;
  
  public static final int ItemCar_Vendor = 2131624848;
  
  public static final int ItemCar_YearRelease = 2131624850;
  
  /**
   * The small item groups are consecutive: ItemDealerMaster Photo 2131624875, Rating 2131624876,
   * Name 2131624877; ItemDealerOffer Title 2131624878 and Days 2131624879; ItemEmployee Photo,
   * Name and JobTitle at 2131624880 to 2131624882; then ItemOffer_Divider at 2131624883.
   */
  public static final int ItemDealerMaster_Name = 2131624877;
  
  public static final int ItemDealerMaster_Photo = 2131624875;
  
  public static final int ItemDealerMaster_Rating = 2131624876;
  
  public static final int ItemDealerOffer_Days = 2131624879;
  
  public static final int ItemDealerOffer_Title = 2131624878;
  
  /**
   * ItemDealer fields fill 2131624851 (Container) to 2131624873 (Header), with the pn-prefixed
   * fields each directly before their content, as pnRowDistance 2131624857 before Distance
   * 2131624858. Two unprefixed fields share the run: mapContainer at 2131624864 and name right
   * after it at 2131624874.
   */
  public static final int ItemDealer_AdditionalData = 2131624855;
  
  public static final int ItemDealer_Brands = 2131624872;
  
  public static final int ItemDealer_Container = 2131624851;
  
  public static final int ItemDealer_CountIcon = 2131624868;
  
  public static final int ItemDealer_Distance = 2131624858;
  
  public static final int ItemDealer_Header = 2131624873;
  
  public static final int ItemDealer_Map = 2131624856;
  
  public static final int ItemDealer_Offers = 2131624869;
  
  public static final int ItemDealer_Photo = 2131624866;
  
  public static final int ItemDealer_PhotosIndicator = 2131624853;
  
  public static final int ItemDealer_PhotosPanel = 2131624852;
  
  public static final int ItemDealer_ScheduleDays = 2131624860;
  
  public static final int ItemDealer_ScheduleTime = 2131624861;
  
  public static final int ItemDealer_StartWork = 2131624871;
  
  public static final int ItemDealer_Title = 2131624854;
  
  public static final int ItemDealer_URLLink = 2131624862;
  
  public static final int ItemDealer_background = 2131624863;
  
  public static final int ItemDealer_imageView = 2131624865;
  
  public static final int ItemDealer_pnOffers = 2131624867;
  
  public static final int ItemDealer_pnRowDistance = 2131624857;
  
  public static final int ItemDealer_pnScheduleDays = 2131624859;
  
  public static final int ItemDealer_pnTitle = 2131624870;
  
  public static final int ItemEmployee_JobTitle = 2131624882;
  
  public static final int ItemEmployee_Name = 2131624881;
  
  public static final int ItemEmployee_Photo = 2131624880;
  
  /**
   * ItemFines_Date (2131624592) and ItemFines_Sum (2131624593) follow fake_actionbar (2131624591),
   * and the lower-case rating_bar_star fields come straight after them.
   */
  public static final int ItemFines_Date = 2131624592;
  
  public static final int ItemFines_Sum = 2131624593;
  
  /**
   * ItemNews is numbered Header 2131624889, IconHolder 2131624890, Icon 2131624891, Title
   * 2131624892, NewsDescription 2131624893, SubTitle 2131624894, Photos 2131624895, then tmp_arrow
   * 2131624896 and Content 2131624897. IconHolder is thus one below Icon, matching its role in the
   * name.
   */
  public static final int ItemNews_Content = 2131624897;
  
  public static final int ItemNews_Header = 2131624889;
  
  public static final int ItemNews_Icon = 2131624891;
  
  public static final int ItemNews_IconHolder = 2131624890;
  
  public static final int ItemNews_NewsDescription = 2131624893;
  
  public static final int ItemNews_Photos = 2131624895;
  
  public static final int ItemNews_SubTitle = 2131624894;
  
  public static final int ItemNews_Title = 2131624892;
  
  /**
   * ItemOffer_Divider (2131624883) is apart from the other ItemOffer fields, IndicatorImage
   * 2131624898, Title 2131624899 and Days 2131624900.
   */
  public static final int ItemOffer_Days = 2131624900;
  
  public static final int ItemOffer_Divider = 2131624883;
  
  public static final int ItemOffer_IndicatorImage = 2131624898;
  
  public static final int ItemOffer_Title = 2131624899;
  
  /**
   * PhoneEmail_Text (2131624901) precedes the message item fields. ItemQADealerMessages runs
   * UserDate 2131624902, Name, Question, DealerDate, Divider 2131624906, and ItemQAMessages
   * follows with ThreadsList 2131624907, IndicatorImage 2131624908 and ThreadsListTitle
   * 2131624909.
   */
  public static final int ItemQADealerMessages_DealerDate = 2131624905;
  
  public static final int ItemQADealerMessages_Divider = 2131624906;
  
  public static final int ItemQADealerMessages_Name = 2131624903;
  
  public static final int ItemQADealerMessages_Question = 2131624904;
  
  public static final int ItemQADealerMessages_UserDate = 2131624902;
  
  public static final int ItemQAMessages_IndicatorImage = 2131624908;
  
  public static final int ItemQAMessages_ThreadsList = 2131624907;
  
  public static final int ItemQAMessages_ThreadsListTitle = 2131624909;
  
  /**
   * RoadAssistanceItem ViewGroup 2131624910 and Button 2131624911 come first, then
   * ItemService_Name 2131624912. ItemServiceCar follows from VehicleImageView 2131624913 to
   * ServiceBookIconImageView 2131624918.
   */
  public static final int ItemServiceCar_CarInfoLayout = 2131624914;
  
  public static final int ItemServiceCar_LastToTextView = 2131624917;
  
  public static final int ItemServiceCar_ModelTextView = 2131624916;
  
  public static final int ItemServiceCar_ServiceBookIconImageView = 2131624918;
  
  public static final int ItemServiceCar_VehicleImageView = 2131624913;
  
  public static final int ItemServiceCar_VendorTextView = 2131624915;
  
  /**
   * The service item groups continue in sequence: ItemServiceDealer Title 2131624919 and Address
   * 2131624920; ItemServiceHistory IndicatorImage 2131624921 to Date 2131624925; ItemServiceMaster
   * 2131624926 to 2131624929; ItemServiceOrder 2131624930 to 2131624933; ItemServiceTestCar
   * 2131624934 and 2131624935.
   */
  public static final int ItemServiceDealer_Address = 2131624920;
  
  public static final int ItemServiceDealer_Title = 2131624919;
  
  public static final int ItemServiceHistory_Date = 2131624925;
  
  public static final int ItemServiceHistory_Details = 2131624924;
  
  public static final int ItemServiceHistory_Icon = 2131624922;
  
  public static final int ItemServiceHistory_IndicatorImage = 2131624921;
  
  public static final int ItemServiceHistory_Title = 2131624923;
  
  public static final int ItemServiceMaster_Photo = 2131624926;
  
  public static final int ItemServiceMaster_Position = 2131624928;
  
  public static final int ItemServiceMaster_Rating = 2131624929;
  
  public static final int ItemServiceMaster_Title = 2131624927;
  
  public static final int ItemServiceOrder_Date = 2131624933;
  
  public static final int ItemServiceOrder_Details = 2131624932;
  
  public static final int ItemServiceOrder_Image = 2131624930;
  
  public static final int ItemServiceOrder_Title = 2131624931;
  
  public static final int ItemServiceTestCar_Photo = 2131624934;
  
  public static final int ItemServiceTestCar_Title = 2131624935;
  
  /**
   * ItemServiceTo starts with Title 2131624373 and WorksList 2131624374, then groups of three in
   * the order Row, Text, TextPrice: Labor 2131624375 to 2131624377, Parts 2131624378 to
   * 2131624380, Oil 2131624381 to 2131624383. The total row breaks the pattern: RowTotal
   * 2131624384, TextTotal 2131624385, then TextPrice 2131624386 and TextInfo 2131624387.
   */
  public static final int ItemServiceToRowLabor = 2131624375;
  
  public static final int ItemServiceToRowOil = 2131624381;
  
  public static final int ItemServiceToRowParts = 2131624378;
  
  public static final int ItemServiceToRowTotal = 2131624384;
  
  public static final int ItemServiceToTextInfo = 2131624387;
  
  public static final int ItemServiceToTextLabor = 2131624376;
  
  public static final int ItemServiceToTextLaborPrice = 2131624377;
  
  public static final int ItemServiceToTextOil = 2131624382;
  
  public static final int ItemServiceToTextOilPrice = 2131624383;
  
  public static final int ItemServiceToTextParts = 2131624379;
  
  public static final int ItemServiceToTextPartsPrice = 2131624380;
  
  public static final int ItemServiceToTextPrice = 2131624386;
  
  public static final int ItemServiceToTextTotal = 2131624385;
  
  public static final int ItemServiceToTitle = 2131624373;
  
  public static final int ItemServiceToWorksList = 2131624374;
  
  public static final int ItemService_Name = 2131624912;
  
  /**
   * Four fields named for loading hold four different values: Loading 2131624770,
   * LoadingLayout_Loading 2131624993, NewsArticleFragment_Loading 2131624734, and the lower-case
   * loading 2131624077. Java treats Loading and loading as different names.
   */
  public static final int Loading = 2131624770;
  
  public static final int LoadingLayout_Loading = 2131624993;
  
  /**
   * The Loyality fields are spread over several runs: the detail group near 2131624191 to
   * 2131624196, QRImage and SpendConfirmButton at 2131624205 and 2131624206, the two profile
   * panels at 2131624252 and 2131624253, history items from 2131624958, and the card fields from
   * Content 2131624994 to ProfileHeaderArrow 2131625008.
   */
  public static final int LoyalityDetalisActivity_LoyalityPanel = 2131624191;
  
  public static final int Loyality_CardNumberPanel = 2131625003;
  
  public static final int Loyality_CardPanel = 2131624999;
  
  public static final int Loyality_CardPinPanel = 2131625005;
  
  public static final int Loyality_Content = 2131624994;
  
  public static final int Loyality_EditCardNumber = 2131625004;
  
  public static final int Loyality_EditCardPin = 2131625006;
  
  public static final int Loyality_Exit = 2131625001;
  
  public static final int Loyality_ExitButton = 2131624194;
  
  public static final int Loyality_ExitButtonText = 2131624195;
  
  public static final int Loyality_ExitText = 2131624196;
  
  /**
   * The Loyality history fields run Date 2131624958, PointsChangeItem 2131624959,
   * PointsChangeDirection 2131624960, PointsChange 2131624961, PointsTotalImage 2131624962,
   * PointsTotal 2131624963, Desc 2131624964. They sit between license_text (2131624957) and arrow
   * (2131624965).
   */
  public static final int Loyality_HistoryItemDate = 2131624958;
  
  public static final int Loyality_HistoryItemDesc = 2131624964;
  
  public static final int Loyality_HistoryList = 2131624193;
  
  public static final int Loyality_HistoryPointsChange = 2131624961;
  
  public static final int Loyality_HistoryPointsChangeDirection = 2131624960;
  
  public static final int Loyality_HistoryPointsChangeItem = 2131624959;
  
  public static final int Loyality_HistoryPointsTotal = 2131624963;
  
  public static final int Loyality_HistoryPointsTotalImage = 2131624962;
  
  /**
   * The card part of the Loyality fields runs Content 2131624994, LoyalityTextPanel,
   * LoyalityPointsLabel, LoyalityPoints, LoyalityRefreshButton, CardPanel 2131624999,
   * LoyalityCardNumber 2131625000, Exit, LoyalityDetailsButton, CardNumberPanel 2131625003,
   * EditCardNumber, CardPinPanel 2131625005, EditCardPin, LoginButton 2131625007,
   * ProfileHeaderArrow 2131625008. Each panel precedes its edit field by one.
   */
  public static final int Loyality_LoginButton = 2131625007;
  
  public static final int Loyality_LoyalityCardNumber = 2131625000;
  
  public static final int Loyality_LoyalityDetailsButton = 2131625002;
  
  public static final int Loyality_LoyalityExpandPanel = 2131624253;
  
  public static final int Loyality_LoyalityPanel = 2131624252;
  
  public static final int Loyality_LoyalityPoints = 2131624997;
  
  public static final int Loyality_LoyalityPointsLabel = 2131624996;
  
  public static final int Loyality_LoyalityRefreshButton = 2131624998;
  
  public static final int Loyality_LoyalityTextPanel = 2131624995;
  
  public static final int Loyality_ProfileHeaderArrow = 2131625008;
  
  public static final int Loyality_QRImage = 2131624205;
  
  public static final int Loyality_SpendButton = 2131624192;
  
  public static final int Loyality_SpendConfirmButton = 2131624206;
  
  /**
   * MapBalloon is numbered Container 2131624886, Title 2131624887, Address 2131624888, just after
   * Insurance_Name (2131624885).
   */
  public static final int MapBalloon_Address = 2131624888;
  
  public static final int MapBalloon_Container = 2131624886;
  
  public static final int MapBalloon_Title = 2131624887;
  
  /**
   * NewsArticleFragment runs from Loading 2131624734 to Next_Image 2131624748. The Prev and Next
   * sub-fields are not symmetric in value order: Prev_Image 2131624744 comes before Prev_Text
   * 2131624745, but Next_Text 2131624747 comes before Next_Image 2131624748.
   * NewsArticleFragment_Fragment alone sits apart, at 2131624222.
   */
  public static final int NewsArticleFragment_Browser = 2131624741;
  
  public static final int NewsArticleFragment_Fragment = 2131624222;
  
  public static final int NewsArticleFragment_Loading = 2131624734;
  
  public static final int NewsArticleFragment_Next = 2131624746;
  
  public static final int NewsArticleFragment_NextPrevButtons = 2131624742;
  
  public static final int NewsArticleFragment_Next_Image = 2131624748;
  
  public static final int NewsArticleFragment_Next_Text = 2131624747;
  
  public static final int NewsArticleFragment_PhotosIndicator = 2131624737;
  
  public static final int NewsArticleFragment_PhotosPanel = 2131624736;
  
  public static final int NewsArticleFragment_Prev = 2131624743;
  
  public static final int NewsArticleFragment_Prev_Image = 2131624744;
  
  public static final int NewsArticleFragment_Prev_Text = 2131624745;
  
  public static final int NewsArticleFragment_TextDate = 2131624738;
  
  public static final int NewsArticleFragment_TextLink = 2131624739;
  
  public static final int NewsArticleFragment_TextTitle = 2131624740;
  
  public static final int NewsArticleFragment_Viewer = 2131624735;
  
  /**
   * NewsListFragment runs List 2131624749, PanelProgress 2131624750, TextNoNews 2131624751. The
   * top-level TextNoNews (2131624769) is a separate value and does not match
   * NewsListFragment_TextNoNews.
   */
  public static final int NewsListFragment_List = 2131624749;
  
  public static final int NewsListFragment_PanelProgress = 2131624750;
  
  public static final int NewsListFragment_TextNoNews = 2131624751;
  
  public static final int NoItems = 2131624720;
  
  public static final int PhoneEmail_Text = 2131624901;
  
  /**
   * RatingBar_Star1 to Star5 take 2131625082 to 2131625086, so StarN is 2131625081 + N. The
   * lower-case rating_bar_star1 to 5 are a second set at 2131624594 to 2131624598, so the two sets
   * cannot be mixed when matching a star.
   */
  public static final int RatingBar_Star1 = 2131625082;
  
  public static final int RatingBar_Star2 = 2131625083;
  
  public static final int RatingBar_Star3 = 2131625084;
  
  public static final int RatingBar_Star4 = 2131625085;
  
  public static final int RatingBar_Star5 = 2131625086;
  
  /**
   * RoadAssistance runs MapContainer 2131624765, LocationText 2131624766, Components 2131624767,
   * followed by season_works_layout 2131624768. The RoadAssistanceItem fields are separate, at
   * 2131624910 and 2131624911.
   */
  public static final int RoadAssistanceItem_Button = 2131624911;
  
  public static final int RoadAssistanceItem_ViewGroup = 2131624910;
  
  public static final int RoadAssistance_Components = 2131624767;
  
  public static final int RoadAssistance_LocationText = 2131624766;
  
  public static final int RoadAssistance_MapContainer = 2131624765;
  
  /**
   * RowDealer (2131624133) and rowDealer (2131624351) differ only in the case of the first letter
   * and hold different values. Autocomplete or a careless edit can easily pick the wrong one
   * without any compile error.
   */
  public static final int RowDealer = 2131624133;
  
  /**
   * SelectCityDialog runs List 2131624538 and TextEmpty 2131624539. ActivityProfile_SelectCity
   * (2131624259) is unrelated by value.
   */
  public static final int SelectCityDialog_List = 2131624538;
  
  public static final int SelectCityDialog_TextEmpty = 2131624539;
  
  /**
   * ServiceTitle_Title (2131625072) is one below ServiceTitle_Status (2131625073). The lower-case
   * service_title (2131624102) and status (2131624103) are different fields.
   */
  public static final int ServiceTitle_Status = 2131625073;
  
  public static final int ServiceTitle_Title = 2131625072;
  
  public static final int Stocks_Menu_Filter = 2131625105;
  
  public static final int String_Text = 2131624936;
  
  public static final int TextMessage = 2131624416;
  
  public static final int TextNoNews = 2131624769;
  
  /**
   * The Toolbar fields take 2131624830 to 2131624839 in this order: LeftItemContainer, LeftItem,
   * LeftItemIndicator, Switches, RoadAssisTab, GasStationTab, RightItem, FilterLinear, FilterEdit,
   * FilterClear. A container therefore precedes its item, and the filter edit precedes its clear
   * control.
   */
  public static final int Toolbar_FilterClear = 2131624839;
  
  public static final int Toolbar_FilterEdit = 2131624838;
  
  public static final int Toolbar_FilterLinear = 2131624837;
  
  public static final int Toolbar_GasStationTab = 2131624835;
  
  public static final int Toolbar_LeftItem = 2131624831;
  
  public static final int Toolbar_LeftItemContainer = 2131624830;
  
  public static final int Toolbar_LeftItemIndicator = 2131624832;
  
  public static final int Toolbar_RightItem = 2131624836;
  
  public static final int Toolbar_RoadAssisTab = 2131624834;
  
  public static final int Toolbar_Switches = 2131624833;
  
  public static final int TutorialPage_Picture = 2131624940;
  
  public static final int TutorialPage_Text = 2131624941;
  
  /**
   * The accessory screen fields run accessories_view_pager 2131624773, brand_spinner,
   * advanced_search_layout, accessories_list_view 2131624776, buttons_row_layout, buy_button,
   * description_row_view, testdrive_button 2131624780. The accessory request fields sit elsewhere,
   * from accessory_detail_fragment 2131624395 to cancel_button 2131624407.
   */
  public static final int accessories_list_view = 2131624776;
  
  public static final int accessories_view_pager = 2131624773;
  
  public static final int accessory_detail_fragment = 2131624395;
  
  public static final int accessory_request_status_text_view = 2131624397;
  
  public static final int accessory_request_title_text_view = 2131624396;
  
  /**
   * A consecutive block from action0 2131625009 to end_padder 2131625019 runs action0,
   * cancel_action, status_bar_latest_event_content, media_actions, action_divider, line1,
   * chronometer, text2, line3, info, end_padder. So line1 is 2131625014 and line3 is 2131625017.
   */
  public static final int action0 = 2131625009;
  
  /**
   * The action_bar and action_mode fields are split between a low range starting at
   * action_bar_activity_content 2131623936 and a later run around 2131624029 to 2131624062.
   * action_bar (2131624061) and action_bar_container (2131624060) therefore sit next to each
   * other, while action_bar_spinner (2131623937) sits far below.
   */
  public static final int action_bar = 2131624061;
  
  public static final int action_bar_activity_content = 2131623936;
  
  public static final int action_bar_container = 2131624060;
  
  public static final int action_bar_root = 2131624056;
  
  public static final int action_bar_spinner = 2131623937;
  
  public static final int action_bar_subtitle = 2131624030;
  
  public static final int action_bar_title = 2131624029;
  
  public static final int action_context_bar = 2131624062;
  
  public static final int action_divider = 2131625013;
  
  public static final int action_menu_divider = 2131623938;
  
  public static final int action_menu_presenter = 2131623939;
  
  public static final int action_mode_bar = 2131624058;
  
  public static final int action_mode_bar_stub = 2131624057;
  
  public static final int action_mode_close_button = 2131624031;
  
  public static final int activity_chooser_view_content = 2131624032;
  
  /**
   * The activity_ fields belong to a short run: activity_root 2131624116, toolbar 2131624117,
   * content_root 2131624118, activity_loading 2131624119, swipe_refresh_layout 2131624120,
   * activity_content 2131624121, activity_navigation_menu 2131624122, details_fragment 2131624123.
   */
  public static final int activity_content = 2131624121;
  
  public static final int activity_loading = 2131624119;
  
  public static final int activity_navigation_menu = 2131624122;
  
  public static final int activity_root = 2131624116;
  
  /**
   * addAutoTitle (2131624080) opens a run that follows ActivityAbout directly: table, then Row and
   * select pairs for vendor, model and year release (2131624082 to 2131624087), then
   * buttonAdditionalFieldsToggle, infoButton, expandableLayout, additionalFields, license_alarm,
   * buttonCreate and content_layout up to 2131624094. rowVendor here differs from
   * ActivityRegistration_RowVendor (2131624306).
   */
  public static final int addAutoTitle = 2131624080;
  
  public static final int add_photo = 2131624112;
  
  public static final int additionalFields = 2131624091;
  
  /**
   * adjust_height and adjust_width take 2131623993 and 2131623994. Single-word names such as top,
   * bottom, left, fill, scroll and none are spread through the low range 2131623953 to 2131624028,
   * and their order by value does not follow the file.
   */
  public static final int adjust_height = 2131623993;
  
  public static final int adjust_width = 2131623994;
  
  public static final int advanced_search_layout = 2131624775;
  
  public static final int alertTitle = 2131624044;
  
  public static final int all = 2131623998;
  
  public static final int always = 2131624012;
  
  /**
   * amountText (2131624602) is part of a consecutive run from contentScroll 2131624599 to
   * closeImageView 2131624623: merchandise, amountText, the phone fields, the card fields (ivCard,
   * cardEditText, cardImageView, ivCamera, expireEditText, cvvEditText), the code fields, then
   * success, error and retry fields, mainButton, loadingFrameLayout and closeImageView.
   */
  public static final int amountText = 2131624602;
  
  public static final int arrow = 2131624965;
  
  public static final int ask_question_layout = 2131624329;
  
  public static final int auto = 2131624020;
  
  /**
   * The cost breakdown fields run labor_layout 2131625052 to auto_parts_text_view 2131625071. They
   * follow the order labor name, total labor cost, hours, cost, discount, then the same order for
   * auto parts, then total_cost_layout 2131625064 and total_cost_text_view 2131625065. The
   * total_labor_hours field is out of that order, at 2131625069.
   */
  public static final int auto_parts_amount_text_view = 2131625061;
  
  public static final int auto_parts_cost_text_view = 2131625062;
  
  public static final int auto_parts_discount_text_view = 2131625063;
  
  public static final int auto_parts_layout = 2131625058;
  
  public static final int auto_parts_name_text_view = 2131625059;
  
  public static final int auto_parts_text_view = 2131625071;
  
  public static final int availability = 2131624795;
  
  public static final int availability_description = 2131624796;
  
  public static final int availability_row_view = 2131624405;
  
  public static final int availability_spinner = 2131624636;
  
  public static final int back = 2131624554;
  
  public static final int beginning = 2131623991;
  
  public static final int bodytype = 2131624788;
  
  public static final int bottom = 2131623971;
  
  public static final int brand = 2131624781;
  
  public static final int brand_row_view = 2131624399;
  
  public static final int brand_spinner = 2131624774;
  
  /**
   * The plural search fields (brands 2131624625, models, cities, modifications, transmissions,
   * years 2131624630, price, dealers 2131624632) are separate from the singular detail fields
   * (brand 2131624781, model 2131624782, year 2131624792). Code that confuses brands with brand
   * compiles but gets another value.
   */
  public static final int brands = 2131624625;
  
  public static final int buttonAction = 2131624389;
  
  public static final int buttonAdditionalFieldsToggle = 2131624088;
  
  public static final int buttonCancel = 2131624390;
  
  public static final int buttonCreate = 2131624093;
  
  public static final int buttonPanel = 2131624039;
  
  public static final int buttons_layout = 2131624406;
  
  public static final int buttons_row = 2131624756;
  
  public static final int buttons_row_layout = 2131624777;
  
  public static final int buy_button = 2131624778;
  
  public static final int calendar_with_shadow = 2131624560;
  
  public static final int call_button = 2131624757;
  
  public static final int callback_button = 2131624758;
  
  public static final int callback_button_shadow = 2131625040;
  
  public static final int cancel_action = 2131625010;
  
  public static final int cancel_button = 2131624407;
  
  public static final int caption_layout = 2131625051;
  
  public static final int caption_text_view = 2131625046;
  
  public static final int carPhotoCar = 2131624278;
  
  public static final int car_availability_layout = 2131624633;
  
  public static final int car_availability_spinner = 2131624634;
  
  public static final int cardEditText = 2131624608;
  
  public static final int cardImageView = 2131624609;
  
  public static final int cars_view_pager = 2131624798;
  
  public static final int category_row_view = 2131624403;
  
  public static final int center = 2131623972;
  
  public static final int center_horizontal = 2131623973;
  
  public static final int center_vertical = 2131623974;
  
  public static final int check_mark_image_view = 2131625050;
  
  public static final int checkbox = 2131624053;
  
  public static final int chronometer = 2131625015;
  
  public static final int cities = 2131624627;
  
  public static final int clip_horizontal = 2131623986;
  
  public static final int clip_vertical = 2131623987;
  
  public static final int closeImageView = 2131624623;
  
  public static final int codeEditText = 2131624614;
  
  public static final int codeLinearLayout = 2131624613;
  
  public static final int collapseActionView = 2131624013;
  
  public static final int color = 2131624791;
  
  /**
   * The fields carrying the long com_ prefix take the consecutive values 2131624425 to 2131624439.
   * Their alphabetical declaration order differs from value order: for example, button_exit is
   * 2131624438 and is declared before button_exit_wrapper at 2131624426.
   */
  public static final int com_mixpanel_android_activity_survey_id = 2131624433;
  
  public static final int com_mixpanel_android_button_exit = 2131624438;
  
  public static final int com_mixpanel_android_button_exit_wrapper = 2131624426;
  
  public static final int com_mixpanel_android_button_next = 2131624436;
  
  public static final int com_mixpanel_android_button_previous = 2131624434;
  
  public static final int com_mixpanel_android_image_close = 2131624427;
  
  public static final int com_mixpanel_android_multiple_choice_answer_text = 2131624439;
  
  public static final int com_mixpanel_android_notification_bottom_wrapper = 2131624428;
  
  public static final int com_mixpanel_android_notification_button = 2131624431;
  
  public static final int com_mixpanel_android_notification_gradient = 2131624425;
  
  public static final int com_mixpanel_android_notification_image = 2131624432;
  
  public static final int com_mixpanel_android_notification_subtext = 2131624430;
  
  public static final int com_mixpanel_android_notification_title = 2131624429;
  
  public static final int com_mixpanel_android_progress_text = 2131624435;
  
  public static final int com_mixpanel_android_question_card_holder = 2131624437;
  
  /**
   * comments_list (2131624771) is apart from the per-comment fields, which run commenter_name
   * 2131624440, comment_rating 2131624441, comment_date 2131624442, comment_text 2131624443.
   */
  public static final int comments_list = 2131624771;
  
  public static final int commenter_name = 2131624440;
  
  public static final int comment_date = 2131624442;
  
  public static final int comment_rating = 2131624441;
  
  public static final int comment_text = 2131624443;
  
  public static final int commonLayout = 2131624343;
  
  public static final int complect = 2131624786;
  
  public static final int confirm_phone_number_check_box = 2131624326;
  
  public static final int confirm_vehicle_ownership_check_box = 2131624328;
  
  public static final int container = 2131624498;
  
  public static final int content = 2131624409;
  
  public static final int contentPanel = 2131624045;
  
  public static final int contentScroll = 2131624599;
  
  public static final int content_layout = 2131624094;
  
  public static final int content_root = 2131624118;
  
  public static final int custom = 2131624051;
  
  public static final int customPanel = 2131624050;
  
  public static final int cvvEditText = 2131624612;
  
  public static final int dark = 2131624021;
  
  /**
   * dashboard_icon_img (2131624444) is one below dashboard_icon_text (2131624445). The run that
   * follows holds touch_outside, design_bottom_sheet, snackbar_text, snackbar_action and the
   * navigation and menu item fields up to 2131624454.
   */
  public static final int dashboard_icon_img = 2131624444;
  
  public static final int dashboard_icon_text = 2131624445;
  
  public static final int dataBinding = 2131623940;
  
  public static final int dealer_name_text_view = 2131625068;
  
  public static final int dealer_row_view = 2131624398;
  
  public static final int dealers = 2131624632;
  
  public static final int decor_content_parent = 2131624059;
  
  public static final int decorated_disabled = 2131623999;
  
  public static final int default_activity_button = 2131624035;
  
  public static final int defaults = 2131624000;
  
  public static final int desc = 2131624797;
  
  public static final int descriptionPriceView = 2131624372;
  
  public static final int description_row_view = 2131624779;
  
  public static final int design_bottom_sheet = 2131624447;
  
  public static final int design_menu_item_action_area = 2131624454;
  
  public static final int design_menu_item_action_area_stub = 2131624453;
  
  public static final int design_menu_item_text = 2131624452;
  
  public static final int design_navigation_view = 2131624451;
  
  public static final int details_fragment = 2131624123;
  
  public static final int details_view_pager = 2131624804;
  
  /**
   * The dialog_preferred_brand fields run cancel 2131624510, title, wheelview, empty_view,
   * choose_button, bottom_buttons_layout, dont_show_again_text, remind_later_text 2131624517. The
   * layout_preferred_brand roots sit elsewhere, at 2131624966 (error) and 2131624969 (set).
   */
  public static final int dialog_preferred_brand_bottom_buttons_layout = 2131624515;
  
  public static final int dialog_preferred_brand_cancel = 2131624510;
  
  public static final int dialog_preferred_brand_choose_button = 2131624514;
  
  public static final int dialog_preferred_brand_dont_show_again_text = 2131624516;
  
  public static final int dialog_preferred_brand_empty_view = 2131624513;
  
  public static final int dialog_preferred_brand_remind_later_text = 2131624517;
  
  public static final int dialog_preferred_brand_title = 2131624511;
  
  public static final int dialog_preferred_brand_wheelview = 2131624512;
  
  public static final int disableHome = 2131623956;
  
  public static final int dismiss_button = 2131624115;
  
  public static final int drivetype = 2131624789;
  
  /**
   * editCTC, editMileage, editNumber and editVIN are lower-case fields in the run from 2131624970
   * to 2131624992, next to rowMileage, textVIN and similar names. They are not aliases of the
   * FragmentCarInfo fields with matching suffixes, which lie from 2131624644 to 2131624673.
   */
  public static final int editCTC = 2131624986;
  
  public static final int editMileage = 2131624973;
  
  public static final int editNumber = 2131624983;
  
  public static final int editVIN = 2131624980;
  
  public static final int edit_query = 2131624063;
  
  public static final int empty_list_text_view = 2131624324;
  
  public static final int empty_view = 2131624806;
  
  public static final int end = 2131623975;
  
  public static final int end_padder = 2131625019;
  
  public static final int engine = 2131624785;
  
  public static final int enginepower = 2131624790;
  
  public static final int enroll_image = 2131624939;
  
  public static final int enroll_text = 2131624938;
  
  public static final int enterAlways = 2131623963;
  
  public static final int enterAlwaysCollapsed = 2131623964;
  
  public static final int enter_vin_check_box = 2131624327;
  
  public static final int errorLinearLayout = 2131624617;
  
  public static final int errorText = 2131624618;
  
  public static final int exitUntilCollapsed = 2131623965;
  
  public static final int expand_activities_button = 2131624033;
  
  public static final int expandableLayout = 2131624090;
  
  public static final int expanded_menu = 2131624052;
  
  public static final int expireEditText = 2131624611;
  
  public static final int fake_actionbar = 2131624591;
  
  public static final int fill = 2131623988;
  
  public static final int fill_horizontal = 2131623989;
  
  public static final int fill_vertical = 2131623976;
  
  public static final int findedCardLinearLayout = 2131624606;
  
  public static final int fixed = 2131624027;
  
  /**
   * The weekday fields take consecutive values in alphabetical order, not weekday order: friday
   * 2131624003, monday 2131624004, saturday 2131624005, sunday 2131624006, thursday 2131624007,
   * tuesday 2131624008, wednesday 2131624009. Subtracting one from another therefore gives no
   * day-of-week distance. month 2131624010 and week 2131624011 follow them.
   */
  public static final int friday = 2131624003;
  
  /**
   * The fuel and gas station fields lie in several runs: stations_map 2131624726 to
   * fuel_station_item 2131624733, station_details_title 2131624807 to fuel_type_date 2131624829,
   * and gas_type_item 2131624840. Their names share no single prefix, so searching by gas_ alone
   * misses the station_ and fuel_ names.
   */
  public static final int fuel_station_item = 2131624733;
  
  public static final int fuel_type_date = 2131624829;
  
  public static final int fuel_type_name = 2131624827;
  
  public static final int fuel_type_price = 2131624828;
  
  public static final int gas_bubble_compat_back = 2131624813;
  
  public static final int gas_bubble_compat_text = 2131624814;
  
  public static final int gas_station_brand = 2131624815;
  
  public static final int gas_station_fragment = 2131624318;
  
  public static final int gas_station_name = 2131624816;
  
  public static final int gas_station_phone = 2131624817;
  
  public static final int gas_station_rating = 2131624818;
  
  public static final int gas_station_type_chooser = 2131624728;
  
  public static final int gas_stations_details = 2131624729;
  
  public static final int gas_stations_lists_fragment = 2131624317;
  
  public static final int gas_stations_map_fragment = 2131624316;
  
  public static final int gas_type_chooser_root = 2131624727;
  
  public static final int gas_type_item = 2131624840;
  
  public static final int group_name_text_view = 2131625074;
  
  public static final int header = 2131624552;
  
  public static final int header_text = 2131624555;
  
  public static final int home = 2131623941;
  
  public static final int homeAsUp = 2131623957;
  
  public static final int hybrid = 2131623995;
  
  public static final int icon = 2131624037;
  
  public static final int icon_image_view = 2131625075;
  
  public static final int icon_only = 2131624017;
  
  public static final int ifRoom = 2131624014;
  
  public static final int image = 2131624034;
  
  public static final int image_view = 2131624841;
  
  public static final int info = 2131625018;
  
  public static final int infoButton = 2131624089;
  
  /**
   * The input_ fields for the payment form sit in one run: main_container 2131624232, input_phone,
   * input_email, input_amount, input_doc, then row_dealer 2131624237 before input_dealer, and
   * row_dealer_legal 2131624239 before input_dealer_legal, ending with payment_by and
   * norroren_container at 2131624242.
   */
  public static final int input_amount = 2131624235;
  
  public static final int input_auto_parts_text = 2131624110;
  
  public static final int input_auto_parts_text_layout = 2131624109;
  
  public static final int input_dealer = 2131624238;
  
  public static final int input_dealer_legal = 2131624240;
  
  public static final int input_doc = 2131624236;
  
  public static final int input_email = 2131624234;
  
  public static final int input_phone = 2131624233;
  
  public static final int input_vin = 2131624108;
  
  public static final int input_vin_layout = 2131624107;
  
  public static final int item_gas_stations_checked_mark = 2131624884;
  
  public static final int item_name_row_view = 2131624400;
  
  public static final int item_touch_helper_previous_elevation = 2131623942;
  
  public static final int ivCamera = 2131624610;
  
  public static final int ivCard = 2131624607;
  
  public static final int ivPhoneInfo = 2131624605;
  
  public static final int ivPopUpMessage = 2131624954;
  
  public static final int kiaButton = 2131624279;
  
  public static final int kmr_profile_header_arrow = 2131624950;
  
  public static final int labor_cost_text_view = 2131625056;
  
  public static final int labor_discount_text_view = 2131625057;
  
  public static final int labor_hours_text_view = 2131625055;
  
  public static final int labor_layout = 2131625052;
  
  public static final int labor_name_text_view = 2131625053;
  
  /**
   * The preferred brand layout fields run error_root 2131624966, tmp_icon 2131624967, tmp_title
   * 2131624968, set_root 2131624969, tmp_description 2131624970. The tmp_ fields therefore sit
   * between the two roots.
   */
  public static final int layout_preferred_brand_error_root = 2131624966;
  
  public static final int layout_preferred_brand_set_root = 2131624969;
  
  public static final int left = 2131623977;
  
  public static final int license_alarm = 2131624092;
  
  public static final int license_text = 2131624957;
  
  public static final int light = 2131624022;
  
  public static final int line1 = 2131625014;
  
  public static final int line3 = 2131625017;
  
  public static final int listMode = 2131623953;
  
  public static final int list_item = 2131624036;
  
  /**
   * llBannerBuyRemoto (2131624951) opens a banner run: rem_banner_close 2131624952, rem_banner_buy
   * 2131624953, ivPopUpMessage 2131624954, rem_banner_desc 2131624955, rem_banner_buy_button
   * 2131624956.
   */
  public static final int llBannerBuyRemoto = 2131624951;
  
  public static final int loading = 2131624077;
  
  public static final int loadingFrameLayout = 2131624622;
  
  public static final int location_button_margin = 2131624731;
  
  public static final int mainButton = 2131624621;
  
  public static final int mainLinearLayout = 2131624600;
  
  public static final int main_container = 2131624232;
  
  public static final int main_frame_layout = 2131624394;
  
  public static final int main_layout = 2131625044;
  
  /**
   * main_tabs (2131624392), main_stock_pager (2131624393) and main_frame_layout (2131624394) are
   * consecutive. main_layout (2131625044) and main_container (2131624232) share the main_ prefix
   * but lie elsewhere.
   */
  public static final int main_stock_pager = 2131624393;
  
  public static final int main_tabs = 2131624392;
  
  public static final int mapContainer = 2131624864;
  
  public static final int mcv_pager = 2131623943;
  
  public static final int media_actions = 2131625012;
  
  public static final int merchandise = 2131624601;
  
  public static final int middle = 2131623992;
  
  public static final int mileage = 2131624794;
  
  public static final int mileage_text_view = 2131625070;
  
  public static final int mini = 2131623990;
  
  public static final int model = 2131624782;
  
  public static final int model_row_view = 2131624402;
  
  public static final int models = 2131624626;
  
  public static final int modif_name = 2131624992;
  
  public static final int modification = 2131624783;
  
  public static final int modifications = 2131624628;
  
  public static final int monday = 2131624004;
  
  public static final int month = 2131624010;
  
  public static final int multiply = 2131623981;
  
  public static final int my_location_button = 2131624730;
  
  public static final int name = 2131624874;
  
  public static final int navigation_header_container = 2131624450;
  
  public static final int never = 2131624015;
  
  public static final int next = 2131624556;
  
  public static final int none = 2131623958;
  
  public static final int normal = 2131623954;
  
  public static final int onAttachStateChangeListener = 2131623944;
  
  public static final int onDateChanged = 2131623945;
  
  public static final int orders = 2131624282;
  
  public static final int other_months = 2131624001;
  
  public static final int out_of_range = 2131624002;
  
  /**
   * pager_indicator_container (2131625081) follows the two expandable view fields, header
   * 2131625079 and content 2131625080, and comes just before RatingBar_Star1.
   */
  public static final int pager_indicator_container = 2131625081;
  
  public static final int panelAction = 2131624388;
  
  public static final int panelRequests = 2131624281;
  
  public static final int parallax = 2131623969;
  
  public static final int parentPanel = 2131624041;
  
  public static final int payment_by = 2131624241;
  
  public static final int norroren_container = 2131624242;
  
  public static final int phoneEditText = 2131624604;
  
  public static final int phoneLinearLayout = 2131624603;
  
  public static final int photos_container = 2131624111;
  
  public static final int photos_pager_container = 2131624801;
  
  public static final int photos_view_pager = 2131624802;
  
  public static final int pin = 2131623970;
  
  /**
   * The place_autocomplete fields run search_button 2131625031, search_input, clear_button,
   * separator, the attribution field at 2131625035, progress, prediction_primary_text and
   * prediction_secondary_text 2131625038. The clear button is thus numbered between the input and
   * the separator, not by its alphabetical position.
   */
  public static final int place_autocomplete_clear_button = 2131625033;
  
  public static final int place_autocomplete_powered_by_google = 2131625035;
  
  public static final int place_autocomplete_prediction_primary_text = 2131625037;
  
  public static final int place_autocomplete_prediction_secondary_text = 2131625038;
  
  public static final int place_autocomplete_progress = 2131625036;
  
  public static final int place_autocomplete_search_button = 2131625031;
  
  public static final int place_autocomplete_search_input = 2131625032;
  
  public static final int place_autocomplete_separator = 2131625034;
  
  public static final int price = 2131624631;
  
  public static final int price_range_seek_bar = 2131624637;
  
  public static final int price_row_view = 2131624404;
  
  public static final int price_text_view = 2131624800;
  
  public static final int problem_info_icon_image_view = 2131625048;
  
  public static final int problem_info_layout = 2131625047;
  
  public static final int problem_info_text_view = 2131625049;
  
  public static final int progress = 2131624558;
  
  public static final int progress_circular = 2131623946;
  
  public static final int progress_horizontal = 2131623947;
  
  public static final int progress_layout = 2131624799;
  
  public static final int radio = 2131624055;
  
  public static final int rating_bar_star1 = 2131624594;
  
  public static final int rating_bar_star2 = 2131624595;
  
  public static final int rating_bar_star3 = 2131624596;
  
  public static final int rating_bar_star4 = 2131624597;
  
  public static final int rating_bar_star5 = 2131624598;
  
  public static final int region_row_view = 2131624635;
  
  public static final int rem_banner_buy = 2131624953;
  
  public static final int rem_banner_buy_button = 2131624956;
  
  public static final int rem_banner_close = 2131624952;
  
  public static final int rem_banner_desc = 2131624955;
  
  public static final int result_fragment = 2131624408;
  
  public static final int retryLinearLayout = 2131624619;
  
  public static final int retryText = 2131624620;
  
  public static final int right = 2131623978;
  
  public static final int road_assistence_fragment = 2131624315;
  
  /**
   * The lower-case row fields mostly come in groups of row, text and divider: rowTO 2131624355,
   * textTO 2131624356, rowTODivider 2131624357, and likewise for Appeal, Date, Comment and Repair.
   * rowTestCar and rowDealer add a label field, for example rowDealer 2131624351, textDealerLabel
   * 2131624352, textDealer 2131624353, rowDealerDivider 2131624354. rowMaster has no divider.
   */
  public static final int rowAppeal = 2131624358;
  
  public static final int rowAppealDivider = 2131624360;
  
  public static final int rowCTC = 2131624984;
  
  public static final int rowCar = 2131624344;
  
  public static final int rowComment = 2131624366;
  
  public static final int rowCommentDivider = 2131624368;
  
  public static final int rowDate = 2131624361;
  
  public static final int rowDateDivider = 2131624363;
  
  public static final int rowDealer = 2131624351;
  
  public static final int rowDealerDivider = 2131624354;
  
  public static final int rowEngine = 2131624974;
  
  public static final int rowGearbox = 2131624976;
  
  public static final int rowMaster = 2131624364;
  
  public static final int rowMileage = 2131624971;
  
  public static final int rowModel = 2131624084;
  
  public static final int rowNumber = 2131624981;
  
  public static final int rowRepair = 2131624369;
  
  public static final int rowRepairDivider = 2131624371;
  
  public static final int rowTO = 2131624355;
  
  public static final int rowTODivider = 2131624357;
  
  public static final int rowTestCar = 2131624347;
  
  public static final int rowTestCarDivider = 2131624350;
  
  public static final int rowVIN = 2131624978;
  
  public static final int rowVendor = 2131624082;
  
  public static final int rowYearRelease = 2131624086;
  
  public static final int row_buttons = 2131624113;
  
  public static final int row_dealer = 2131624237;
  
  public static final int row_dealer_legal = 2131624239;
  
  public static final int satellite = 2131623996;
  
  public static final int saturday = 2131624005;
  
  public static final int screen = 2131623982;
  
  public static final int scroll = 2131623966;
  
  public static final int scrollIndicatorDown = 2131624049;
  
  public static final int scrollIndicatorUp = 2131624046;
  
  public static final int scrollView = 2131624047;
  
  public static final int scrollable = 2131624028;
  
  /**
   * The search_ fields run search_bar 2131624064, search_badge, search_button, search_edit_frame,
   * search_mag_icon, search_plate, search_src_text, search_close_btn, submit_area, search_go_btn,
   * search_voice_btn 2131624074. select_dialog_listview, webview and loading then follow
   * consecutively.
   */
  public static final int search_badge = 2131624065;
  
  public static final int search_bar = 2131624064;
  
  public static final int search_button = 2131624066;
  
  public static final int search_close_btn = 2131624071;
  
  public static final int search_edit_frame = 2131624067;
  
  public static final int search_go_btn = 2131624073;
  
  public static final int search_layout = 2131624624;
  
  public static final int search_mag_icon = 2131624068;
  
  public static final int search_plate = 2131624069;
  
  public static final int search_src_text = 2131624070;
  
  public static final int search_voice_btn = 2131624074;
  
  /**
   * The season_work fields run content 2131625039, the callback_button_shadow field at 2131625040,
   * image 2131625041, header 2131625042, header_arrow 2131625043. season_works_layout, with the
   * plural name, is separate at 2131624768.
   */
  public static final int season_work_content = 2131625039;
  
  public static final int season_work_header = 2131625042;
  
  public static final int season_work_header_arrow = 2131625043;
  
  public static final int season_work_image = 2131625041;
  
  public static final int season_works_layout = 2131624768;
  
  /**
   * select_dealer (2131624106) is part of the run from service_title 2131624102 to dismiss_button
   * 2131624115: status, select_user_vehicle, userVehicleDetailsLayout, select_dealer, the vin and
   * auto-parts input pairs with each layout one below its input, photos_container, add_photo,
   * row_buttons, send_button, dismiss_button.
   */
  public static final int select_dealer = 2131624106;
  
  public static final int select_dialog_listview = 2131624075;
  
  public static final int select_user_vehicle = 2131624104;
  
  public static final int selectEngineType = 2131624975;
  
  public static final int selectModel = 2131624085;
  
  public static final int selectTrasmissionRelease = 2131624977;
  
  public static final int selectVendor = 2131624083;
  
  public static final int selectView = 2131624424;
  
  public static final int selectYearRelease = 2131624087;
  
  public static final int send_button = 2131624114;
  
  public static final int serviceScroll = 2131624342;
  
  public static final int service_book_icon_image_view = 2131625045;
  
  public static final int service_book_list_view = 2131624323;
  
  public static final int service_book_swipe_to_refresh_layout = 2131624322;
  
  public static final int service_button = 2131624759;
  
  public static final int service_list_view = 2131624325;
  
  public static final int service_title = 2131624102;
  
  public static final int set_button = 2131624587;
  
  public static final int shortcut = 2131624054;
  
  public static final int showCustom = 2131623959;
  
  public static final int showHome = 2131623960;
  
  public static final int showTitle = 2131623961;
  
  public static final int sliding_tab_layout = 2131624803;
  
  public static final int snackbar_action = 2131624449;
  
  public static final int snackbar_text = 2131624448;
  
  public static final int snap = 2131623967;
  
  public static final int spacer = 2131624040;
  
  public static final int spb_interpolator_accelerate = 2131624023;
  
  public static final int spb_interpolator_acceleratedecelerate = 2131624024;
  
  public static final int spb_interpolator_decelerate = 2131624025;
  
  public static final int spb_interpolator_linear = 2131624026;
  
  public static final int split_action_bar = 2131623948;
  
  public static final int src_atop = 2131623983;
  
  public static final int src_in = 2131623984;
  
  public static final int src_over = 2131623985;
  
  public static final int standard = 2131624018;
  
  public static final int start = 2131623979;
  
  /**
   * The station_details fields run title 2131624807, distance, rating, gas_type, price,
   * route_button 2131624812, followed by the gas_bubble fields. The station_ fields without
   * details run distance 2131624819 to options 2131624826, and station_services sits apart at
   * 2131624772.
   */
  public static final int station_details_distance = 2131624808;
  
  public static final int station_details_gas_type = 2131624810;
  
  public static final int station_details_price = 2131624811;
  
  public static final int station_details_rating = 2131624809;
  
  public static final int station_details_route_button = 2131624812;
  
  public static final int station_details_title = 2131624807;
  
  public static final int station_distance = 2131624819;
  
  public static final int station_options = 2131624826;
  
  public static final int station_options_tabs = 2131624825;
  
  public static final int station_prices = 2131624823;
  
  public static final int station_prices_container = 2131624824;
  
  public static final int station_rating = 2131624820;
  
  public static final int station_route_button = 2131624822;
  
  public static final int station_services = 2131624772;
  
  public static final int station_site = 2131624821;
  
  public static final int status = 2131624103;
  
  public static final int status_bar_latest_event_content = 2131625011;
  
  public static final int stations_details_info = 2131624732;
  
  public static final int stations_map = 2131624726;
  
  public static final int stock_results = 2131624805;
  
  public static final int submit_area = 2131624072;
  
  public static final int successLinearLayout = 2131624615;
  
  public static final int sunday = 2131624006;
  
  public static final int swipe_refresh_layout = 2131624120;
  
  public static final int tabMode = 2131623955;
  
  public static final int table = 2131624081;
  
  public static final int terrain = 2131623997;
  
  public static final int testdrive_button = 2131624780;
  
  public static final int text = 2131623949;
  
  public static final int text2 = 2131625016;
  
  public static final int textAppeal = 2131624359;
  
  public static final int textCTC = 2131624985;
  
  public static final int textCar = 2131624346;
  
  public static final int textCarLabel = 2131624348;
  
  public static final int textComment = 2131624367;
  
  public static final int textDate = 2131624362;
  
  public static final int textDateInspectionLable = 2131624990;
  
  public static final int textDateInspectionValue = 2131624991;
  
  public static final int textDateOperationValue = 2131624988;
  
  public static final int textDealer = 2131624353;
  
  public static final int textDealerLabel = 2131624352;
  
  public static final int textLabel = 2131624345;
  
  public static final int textMaster = 2131624365;
  
  public static final int textMessage = 2131624280;
  
  public static final int textMileageLable = 2131624972;
  
  public static final int textNumber = 2131624982;
  
  public static final int textRepair = 2131624370;
  
  public static final int textSpacerNoButtons = 2131624048;
  
  public static final int textStatus = 2131624340;
  
  public static final int textTO = 2131624356;
  
  public static final int textTestCar = 2131624349;
  
  public static final int textTitle = 2131624339;
  
  public static final int textVIN = 2131624979;
  
  public static final int textWatcher = 2131623950;
  
  public static final int text_view = 2131624842;
  
  public static final int thursday = 2131624007;
  
  public static final int time = 2131624937;
  
  public static final int title = 2131624038;
  
  public static final int title_template = 2131624043;
  
  public static final int title_text_view = 2131625076;
  
  public static final int tmp_arrow = 2131624896;
  
  public static final int tmp_description = 2131624970;
  
  public static final int tmp_icon = 2131624967;
  
  public static final int tmp_title = 2131624968;
  
  public static final int toolbar = 2131624117;
  
  public static final int top = 2131623980;
  
  public static final int topPanel = 2131624042;
  
  public static final int total_auto_parts_cost_text_view = 2131625060;
  
  public static final int total_cost_layout = 2131625064;
  
  public static final int total_cost_text_view = 2131625065;
  
  public static final int total_labor_cost_text_view = 2131625054;
  
  public static final int total_labor_hours_text_view = 2131625069;
  
  public static final int touch_outside = 2131624446;
  
  public static final int transmission = 2131624784;
  
  public static final int transmissions = 2131624629;
  
  public static final int tuesday = 2131624008;
  
  public static final int tvInvoice = 2131624616;
  
  public static final int type_text_view = 2131625077;
  
  public static final int up = 2131623951;
  
  public static final int update_time_text_view = 2131624321;
  
  public static final int updated = 2131624793;
  
  public static final int useLogo = 2131623962;
  
  public static final int userVehicleDetailsLayout = 2131624105;
  
  public static final int vendor_row_view = 2131624401;
  
  public static final int view = 2131624553;
  
  /**
   * view_expandable_headerlayout (2131625079) is one below view_expandable_contentLayout
   * (2131625080). The two names differ in case after the underscore, so each must be spelled
   * exactly.
   */
  public static final int view_expandable_contentLayout = 2131625080;
  
  public static final int view_expandable_headerlayout = 2131625079;
  
  public static final int view_offset_helper = 2131623952;
  
  public static final int vin = 2131624787;
  
  public static final int vin_edit_text = 2131624586;
  
  public static final int vin_text_view = 2131624585;
  
  /**
   * web_view (2131625087) and webview (2131624076) are distinct constants, and neither matches the
   * Browser fields, such as ActivityServiceCatalog_Browser (2131624330).
   */
  public static final int web_view = 2131625087;
  
  public static final int webview = 2131624076;
  
  public static final int wednesday = 2131624009;
  
  public static final int week = 2131624011;
  
  public static final int wide = 2131624019;
  
  public static final int window = 2131624843;
  
  public static final int withText = 2131624016;
  
  public static final int work_type_text_view = 2131625066;
  
  public static final int works_start_date_text_view = 2131625067;
  
  public static final int wrap_content = 2131623968;
  
  public static final int year = 2131624792;
  
  /**
   * years (2131624630) belongs to the search filter run and differs from year (2131624792) in the
   * detail run. The constant with the highest value here is not this last-declared field but
   * Stocks_Menu_Filter, at 2131625105.
   */
  public static final int years = 2131624630;
}

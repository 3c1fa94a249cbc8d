/*
 * Exposes the native navigation library's constants to Java as interface fields, and each one gets
 * its value from a matching getter on BeNavLibraryJNI. No value is written in Java source: every
 * int, char, double and String is whatever its getter returns, so this interface mirrors the
 * native side and holds no logic of its own. The fields fall into groups: version numbers,
 * attribute-value kinds, map feature and point-of-interest class codes, attribute codes (including
 * per-language names and phonemes), info codes, limits and defaults, class-id bounds, file and
 * directory names, and keys. The getters run in textual order when the interface is initialized,
 * so the first read of any field triggers every getter, and a failure in any one of them leaves
 * the whole interface unusable.
 */
package com.syterix.android.navframework;

/**
 * Interface fields are implicitly public, static and final, so the modifiers on each line change
 * nothing, and any class that implements this interface can use the names unqualified. Each
 * initializer is a method call, so none of these fields is a compile-time constant. Readers fetch
 * the value at run time instead of having it inlined, and a new native value needs no
 * recompilation of callers. The same fact means none of these names can be a switch case label, so
 * code that branches on them has to use if/else comparisons.
 */
public interface BeNavLibraryConstants {
  /**
   * Reading any of these fields triggers initialization of the interface, because they are not
   * constant variables. The JVM runs that initialization once, under its class-init lock. Every
   * thread that reads a field afterwards sees the same final values, and no extra synchronization
   * is needed to share them. If any getter throws, the first reader gets
   * ExceptionInInitializerError and later readers get NoClassDefFoundError. NULL here is an int,
   * not Java's null reference, and it can only be compared with ints or passed where an int is
   * expected.
   */
  public final static int NULL = BeNavLibraryJNI.NULL_get();
  /**
   * The SDK version is fetched through five separate getters: major, minor and revision as ints, a
   * dotted String, and a single number. Nothing in this file derives one form from another or
   * checks that they agree. Code that prints or compares versions should therefore pick one form
   * and use it throughout, rather than mixing, say, the major int with the dotted String.
   */
  public final static int KB_SDK_VERSION_MAJOR = BeNavLibraryJNI.KB_SDK_VERSION_MAJOR_get();
  public final static int KB_SDK_VERSION_MINOR = BeNavLibraryJNI.KB_SDK_VERSION_MINOR_get();
  public final static int KB_SDK_VERSION_REVISION = BeNavLibraryJNI.KB_SDK_VERSION_REVISION_get();
  /**
   * A String field holds whatever object the getter returns at initialization. Since the field is
   * final, that same reference is shared by every reader for the life of the class loader.
   */
  public final static String KB_SDK_VERSION_DOTTED = BeNavLibraryJNI.KB_SDK_VERSION_DOTTED_get();
  public final static int KB_SDK_VERSION_NUMBER = BeNavLibraryJNI.KB_SDK_VERSION_NUMBER_get();
  /**
   * The EB_ATTTYPE fields name kinds of attribute values: key, label, signed, unsigned, float,
   * alpha and meta, plus user alpha, user meta and user any. Adding a kind needs both a new getter
   * in BeNavLibraryJNI and a new field here, since this interface cannot compute a value itself.
   */
  public final static int EB_ATTTYPE_KEY = BeNavLibraryJNI.EB_ATTTYPE_KEY_get();
  public final static int EB_ATTTYPE_LABEL = BeNavLibraryJNI.EB_ATTTYPE_LABEL_get();
  public final static int EB_ATTTYPE_SIGNED = BeNavLibraryJNI.EB_ATTTYPE_SIGNED_get();
  public final static int EB_ATTTYPE_UNSIGNED = BeNavLibraryJNI.EB_ATTTYPE_UNSIGNED_get();
  public final static int EB_ATTTYPE_FLOAT = BeNavLibraryJNI.EB_ATTTYPE_FLOAT_get();
  public final static int EB_ATTTYPE_ALPHA = BeNavLibraryJNI.EB_ATTTYPE_ALPHA_get();
  public final static int EB_ATTTYPE_META = BeNavLibraryJNI.EB_ATTTYPE_META_get();
  public final static int EB_ATTTYPE_USER_ALPHA = BeNavLibraryJNI.EB_ATTTYPE_USER_ALPHA_get();
  /**
   * EB_ATTTYPE_USER_META and EB_ATTTYPE_USER_ANY come from their own getters like every other
   * field. The listing order says nothing about how their numbers relate to the user alpha kind
   * above them.
   */
  public final static int EB_ATTTYPE_USER_META = BeNavLibraryJNI.EB_ATTTYPE_USER_META_get();
  public final static int EB_ATTTYPE_USER_ANY = BeNavLibraryJNI.EB_ATTTYPE_USER_ANY_get();
  /**
   * From KB_HEADER onward come feature class codes. They cover the earth surface and countries,
   * nine ordered area levels, postal areas, islands and borders, built-up and land areas, water,
   * airports, structures, buildings, railways and roads. Their order in this listing is
   * declaration order only and says nothing about their numeric order.
   */
  public final static int KB_HEADER = BeNavLibraryJNI.KB_HEADER_get();
  public final static int KB_EARTH_SURFACE = BeNavLibraryJNI.KB_EARTH_SURFACE_get();
  public final static int KB_COUNTRY = BeNavLibraryJNI.KB_COUNTRY_get();
  /**
   * The nine ordered area levels are nine separate fields, with no array or formula linking them.
   * Code that walks every level has to name each field itself, from KB_ORDRE_1_AREA through
   * KB_ORDRE_9_AREA, and cannot compute level n from level 1 by adding n - 1.
   */
  public final static int KB_ORDRE_1_AREA = BeNavLibraryJNI.KB_ORDRE_1_AREA_get();
  public final static int KB_ORDRE_2_AREA = BeNavLibraryJNI.KB_ORDRE_2_AREA_get();
  public final static int KB_ORDRE_3_AREA = BeNavLibraryJNI.KB_ORDRE_3_AREA_get();
  public final static int KB_ORDRE_4_AREA = BeNavLibraryJNI.KB_ORDRE_4_AREA_get();
  public final static int KB_ORDRE_5_AREA = BeNavLibraryJNI.KB_ORDRE_5_AREA_get();
  public final static int KB_ORDRE_6_AREA = BeNavLibraryJNI.KB_ORDRE_6_AREA_get();
  public final static int KB_ORDRE_7_AREA = BeNavLibraryJNI.KB_ORDRE_7_AREA_get();
  public final static int KB_ORDRE_8_AREA = BeNavLibraryJNI.KB_ORDRE_8_AREA_get();
  public final static int KB_ORDRE_9_AREA = BeNavLibraryJNI.KB_ORDRE_9_AREA_get();
  /**
   * KB_POSTAL_DISTRICT and KB_EXT_POSTAL_CODE are two separate class codes read through two
   * getters. Code matching postal features has to test both if it wants either kind.
   */
  public final static int KB_POSTAL_DISTRICT = BeNavLibraryJNI.KB_POSTAL_DISTRICT_get();
  public final static int KB_EXT_POSTAL_CODE = BeNavLibraryJNI.KB_EXT_POSTAL_CODE_get();
  public final static int KB_ISLAND = BeNavLibraryJNI.KB_ISLAND_get();
  public final static int KB_BORDER = BeNavLibraryJNI.KB_BORDER_get();
  /**
   * Built-up areas and water elements each have a base field plus numbered variants (_2, _3 and,
   * for water, _4). Each variant is its own value, so a test for "any built-up area" must compare
   * against every one of them.
   */
  public final static int KB_BUILT_UP_AREA = BeNavLibraryJNI.KB_BUILT_UP_AREA_get();
  public final static int KB_BUILT_UP_AREA_2 = BeNavLibraryJNI.KB_BUILT_UP_AREA_2_get();
  public final static int KB_BUILT_UP_AREA_3 = BeNavLibraryJNI.KB_BUILT_UP_AREA_3_get();
  public final static int KB_LAND_USAGE = BeNavLibraryJNI.KB_LAND_USAGE_get();
  public final static int KB_LAND_COVERAGE = BeNavLibraryJNI.KB_LAND_COVERAGE_get();
  public final static int KB_WATER_ELEMENT = BeNavLibraryJNI.KB_WATER_ELEMENT_get();
  public final static int KB_WATER_ELEMENT_2 = BeNavLibraryJNI.KB_WATER_ELEMENT_2_get();
  public final static int KB_WATER_ELEMENT_3 = BeNavLibraryJNI.KB_WATER_ELEMENT_3_get();
  public final static int KB_WATER_ELEMENT_4 = BeNavLibraryJNI.KB_WATER_ELEMENT_4_get();
  public final static int KB_OTHER_AREAS = BeNavLibraryJNI.KB_OTHER_AREAS_get();
  public final static int KB_AIRPORT_AREA = BeNavLibraryJNI.KB_AIRPORT_AREA_get();
  public final static int KB_AIRCRAFT_ROAD = BeNavLibraryJNI.KB_AIRCRAFT_ROAD_get();
  public final static int KB_STRUCTURE = BeNavLibraryJNI.KB_STRUCTURE_get();
  public final static int KB_BUILDING = BeNavLibraryJNI.KB_BUILDING_get();
  public final static int KB_RAILWAY_ELEMENT = BeNavLibraryJNI.KB_RAILWAY_ELEMENT_get();
  /**
   * KB_ROAD_ELEMENT_MIN and KB_ROAD_ELEMENT_MAX are declared around the road classes and are the
   * bounds to use when testing whether a class code is a road. Because the values only exist at
   * run time, such a test has to compare against these fields, as in code >= KB_ROAD_ELEMENT_MIN
   * && code <= KB_ROAD_ELEMENT_MAX, rather than against numbers copied into Java.
   */
  public final static int KB_ROAD_ELEMENT_MIN = BeNavLibraryJNI.KB_ROAD_ELEMENT_MIN_get();
  /**
   * Road classes come in four grades: fourth, tertiary, secondary and main. Each grade has six
   * variants in the same order: pedestrian, roundabout, sliproad, plain, motorway and ferry,
   * giving twenty-four fields between the two road bounds. Adding a variant keeps that pattern
   * only if it is added to all four grades.
   */
  public final static int KB_ROAD_FOURTH_PEDESTRIAN = BeNavLibraryJNI.KB_ROAD_FOURTH_PEDESTRIAN_get();
  public final static int KB_ROAD_FOURTH_ROUNDABOUT = BeNavLibraryJNI.KB_ROAD_FOURTH_ROUNDABOUT_get();
  public final static int KB_ROAD_FOURTH_SLIPROAD = BeNavLibraryJNI.KB_ROAD_FOURTH_SLIPROAD_get();
  public final static int KB_ROAD_FOURTH = BeNavLibraryJNI.KB_ROAD_FOURTH_get();
  public final static int KB_ROAD_FOURTH_MOTORWAY = BeNavLibraryJNI.KB_ROAD_FOURTH_MOTORWAY_get();
  public final static int KB_ROAD_FOURTH_FERRY = BeNavLibraryJNI.KB_ROAD_FOURTH_FERRY_get();
  public final static int KB_ROAD_TERTIARY_PEDESTRIAN = BeNavLibraryJNI.KB_ROAD_TERTIARY_PEDESTRIAN_get();
  public final static int KB_ROAD_TERTIARY_ROUNDABOUT = BeNavLibraryJNI.KB_ROAD_TERTIARY_ROUNDABOUT_get();
  public final static int KB_ROAD_TERTIARY_SLIPROAD = BeNavLibraryJNI.KB_ROAD_TERTIARY_SLIPROAD_get();
  public final static int KB_ROAD_TERTIARY = BeNavLibraryJNI.KB_ROAD_TERTIARY_get();
  public final static int KB_ROAD_TERTIARY_MOTORWAY = BeNavLibraryJNI.KB_ROAD_TERTIARY_MOTORWAY_get();
  public final static int KB_ROAD_TERTIARY_FERRY = BeNavLibraryJNI.KB_ROAD_TERTIARY_FERRY_get();
  public final static int KB_ROAD_SECONDARY_PEDESTRIAN = BeNavLibraryJNI.KB_ROAD_SECONDARY_PEDESTRIAN_get();
  public final static int KB_ROAD_SECONDARY_ROUNDABOUT = BeNavLibraryJNI.KB_ROAD_SECONDARY_ROUNDABOUT_get();
  public final static int KB_ROAD_SECONDARY_SLIPROAD = BeNavLibraryJNI.KB_ROAD_SECONDARY_SLIPROAD_get();
  public final static int KB_ROAD_SECONDARY = BeNavLibraryJNI.KB_ROAD_SECONDARY_get();
  public final static int KB_ROAD_SECONDARY_MOTORWAY = BeNavLibraryJNI.KB_ROAD_SECONDARY_MOTORWAY_get();
  public final static int KB_ROAD_SECONDARY_FERRY = BeNavLibraryJNI.KB_ROAD_SECONDARY_FERRY_get();
  /**
   * The main grade closes the road block. For example, KB_ROAD_MAIN_MOTORWAY and
   * KB_ROAD_FOURTH_MOTORWAY are distinct fields with distinct getters, so a check for "any
   * motorway" has to list all four grade variants.
   */
  public final static int KB_ROAD_MAIN_PEDESTRIAN = BeNavLibraryJNI.KB_ROAD_MAIN_PEDESTRIAN_get();
  public final static int KB_ROAD_MAIN_ROUNDABOUT = BeNavLibraryJNI.KB_ROAD_MAIN_ROUNDABOUT_get();
  public final static int KB_ROAD_MAIN_SLIPROAD = BeNavLibraryJNI.KB_ROAD_MAIN_SLIPROAD_get();
  public final static int KB_ROAD_MAIN = BeNavLibraryJNI.KB_ROAD_MAIN_get();
  public final static int KB_ROAD_MAIN_MOTORWAY = BeNavLibraryJNI.KB_ROAD_MAIN_MOTORWAY_get();
  public final static int KB_ROAD_MAIN_FERRY = BeNavLibraryJNI.KB_ROAD_MAIN_FERRY_get();
  public final static int KB_ROAD_ELEMENT_MAX = BeNavLibraryJNI.KB_ROAD_ELEMENT_MAX_get();
  /**
   * Route class, traffic flow, the undetailed main motorway, toll, location, restriction, address,
   * sign post, lane connection, junction and node codes follow the roads. Each is a standalone
   * value, not part of the road bounds range.
   */
  public final static int KB_ROUTE_CLASS = BeNavLibraryJNI.KB_ROUTE_CLASS_get();
  public final static int KB_TRAFFIC_FLOW = BeNavLibraryJNI.KB_TRAFFIC_FLOW_get();
  public final static int KB_UNDETAILED_MAIN_MOTORWAY = BeNavLibraryJNI.KB_UNDETAILED_MAIN_MOTORWAY_get();
  public final static int KB_TOLL_SYSTEM = BeNavLibraryJNI.KB_TOLL_SYSTEM_get();
  public final static int KB_TOLL_STRUCTURE = BeNavLibraryJNI.KB_TOLL_STRUCTURE_get();
  public final static int KB_TMC_LOCATION = BeNavLibraryJNI.KB_TMC_LOCATION_get();
  public final static int KB_COMPLEX_RESTRICTION = BeNavLibraryJNI.KB_COMPLEX_RESTRICTION_get();
  public final static int KB_POINT_ADDRESS = BeNavLibraryJNI.KB_POINT_ADDRESS_get();
  public final static int KB_SIGN_POST_COLOR = BeNavLibraryJNI.KB_SIGN_POST_COLOR_get();
  public final static int KB_LANE_CONNECTION = BeNavLibraryJNI.KB_LANE_CONNECTION_get();
  public final static int KB_SIGN_POST_NUMBER = BeNavLibraryJNI.KB_SIGN_POST_NUMBER_get();
  public final static int KB_RESTRICTION = BeNavLibraryJNI.KB_RESTRICTION_get();
  public final static int KB_JUNCTION = BeNavLibraryJNI.KB_JUNCTION_get();
  public final static int KB_NODE = BeNavLibraryJNI.KB_NODE_get();
  /**
   * Capital, radar and landmark classes come next. The 2D landmarks have plain, black and white
   * variants as three separate codes, and 3D landmarks have their own code.
   */
  public final static int KB_CAPITAL = BeNavLibraryJNI.KB_CAPITAL_get();
  public final static int KB_WORLD_CAPITALS = BeNavLibraryJNI.KB_WORLD_CAPITALS_get();
  public final static int KB_POLICE_RADAR = BeNavLibraryJNI.KB_POLICE_RADAR_get();
  public final static int KB_2D_LANDMARKS = BeNavLibraryJNI.KB_2D_LANDMARKS_get();
  public final static int KB_2D_LANDMARKS_BLACK = BeNavLibraryJNI.KB_2D_LANDMARKS_BLACK_get();
  public final static int KB_2D_LANDMARKS_WHITE = BeNavLibraryJNI.KB_2D_LANDMARKS_WHITE_get();
  public final static int KB_3D_LANDMARKS = BeNavLibraryJNI.KB_3D_LANDMARKS_get();
  /**
   * From KB_VEHICLE_REPAIR down to KB_TRAFFIC_POI the fields name point-of-interest and place
   * classes. They are spread over services, culture, health, transport, leisure and truck
   * facilities. As elsewhere, their order here is not a numeric order and cannot stand in for a
   * range test.
   */
  public final static int KB_VEHICLE_REPAIR = BeNavLibraryJNI.KB_VEHICLE_REPAIR_get();
  public final static int KB_PETROL_STATION = BeNavLibraryJNI.KB_PETROL_STATION_get();
  public final static int KB_RENT_A_CAR = BeNavLibraryJNI.KB_RENT_A_CAR_get();
  public final static int KB_PARKING_GARAGE = BeNavLibraryJNI.KB_PARKING_GARAGE_get();
  public final static int KB_HOTEL_MOTEL = BeNavLibraryJNI.KB_HOTEL_MOTEL_get();
  public final static int KB_RESTAURANT = BeNavLibraryJNI.KB_RESTAURANT_get();
  public final static int KB_TOURIST_OFFICE = BeNavLibraryJNI.KB_TOURIST_OFFICE_get();
  public final static int KB_MUSEUM = BeNavLibraryJNI.KB_MUSEUM_get();
  public final static int KB_THEATRE = BeNavLibraryJNI.KB_THEATRE_get();
  public final static int KB_CULTURAL_CENTRE = BeNavLibraryJNI.KB_CULTURAL_CENTRE_get();
  public final static int KB_SPORTS_ACTIVITY = BeNavLibraryJNI.KB_SPORTS_ACTIVITY_get();
  public final static int KB_HOSPITAL = BeNavLibraryJNI.KB_HOSPITAL_get();
  public final static int KB_POLICE_STATION = BeNavLibraryJNI.KB_POLICE_STATION_get();
  public final static int KB_CITY_HALL = BeNavLibraryJNI.KB_CITY_HALL_get();
  public final static int KB_POST_OFFICE = BeNavLibraryJNI.KB_POST_OFFICE_get();
  public final static int KB_PHARMACY = BeNavLibraryJNI.KB_PHARMACY_get();
  public final static int KB_BANK = BeNavLibraryJNI.KB_BANK_get();
  public final static int KB_SKI_RESORT = BeNavLibraryJNI.KB_SKI_RESORT_get();
  public final static int KB_PANORAMIC_VIEW = BeNavLibraryJNI.KB_PANORAMIC_VIEW_get();
  public final static int KB_SWIMMING_POOL = BeNavLibraryJNI.KB_SWIMMING_POOL_get();
  public final static int KB_WORSHIP_PLACE = BeNavLibraryJNI.KB_WORSHIP_PLACE_get();
  public final static int KB_FERRY_TERMINAL = BeNavLibraryJNI.KB_FERRY_TERMINAL_get();
  public final static int KB_AIRLINE_ACCESS = BeNavLibraryJNI.KB_AIRLINE_ACCESS_get();
  public final static int KB_CAMPING_GROUND = BeNavLibraryJNI.KB_CAMPING_GROUND_get();
  public final static int KB_COMMUNITY_CENTRE = BeNavLibraryJNI.KB_COMMUNITY_CENTRE_get();
  public final static int KB_EMBASSY = BeNavLibraryJNI.KB_EMBASSY_get();
  public final static int KB_FRONTIER_CROSSING = BeNavLibraryJNI.KB_FRONTIER_CROSSING_get();
  public final static int KB_GOVERNMENT_OFFICE = BeNavLibraryJNI.KB_GOVERNMENT_OFFICE_get();
  public final static int KB_MOTORING_ORG_OFFICE = BeNavLibraryJNI.KB_MOTORING_ORG_OFFICE_get();
  public final static int KB_OPEN_PARKING_AREA = BeNavLibraryJNI.KB_OPEN_PARKING_AREA_get();
  public final static int KB_RECREATION_FACILITY = BeNavLibraryJNI.KB_RECREATION_FACILITY_get();
  public final static int KB_SCHOOL = BeNavLibraryJNI.KB_SCHOOL_get();
  public final static int KB_SHOPPING_CENTRE = BeNavLibraryJNI.KB_SHOPPING_CENTRE_get();
  public final static int KB_STADIUM = BeNavLibraryJNI.KB_STADIUM_get();
  public final static int KB_TOURIST_ATTRACTION = BeNavLibraryJNI.KB_TOURIST_ATTRACTION_get();
  public final static int KB_UNIVERSITY = BeNavLibraryJNI.KB_UNIVERSITY_get();
  public final static int KB_BUSINESS_FACILITY = BeNavLibraryJNI.KB_BUSINESS_FACILITY_get();
  /**
   * KB_CITY_CENTER, KB_HAMLET and similar place codes are mixed into the same list as facilities
   * like stations and airports. This listing gives no grouping that separates settlements from
   * services.
   */
  public final static int KB_CITY_CENTER = BeNavLibraryJNI.KB_CITY_CENTER_get();
  public final static int KB_RAILWAY_STATION = BeNavLibraryJNI.KB_RAILWAY_STATION_get();
  public final static int KB_HAMLET = BeNavLibraryJNI.KB_HAMLET_get();
  public final static int KB_AIRPORT = BeNavLibraryJNI.KB_AIRPORT_get();
  public final static int KB_BUS_STATION = BeNavLibraryJNI.KB_BUS_STATION_get();
  public final static int KB_EXHIBITION_CENTER = BeNavLibraryJNI.KB_EXHIBITION_CENTER_get();
  public final static int KB_PARK_AND_RIDE = BeNavLibraryJNI.KB_PARK_AND_RIDE_get();
  public final static int KB_FIRE_BRIGADE = BeNavLibraryJNI.KB_FIRE_BRIGADE_get();
  public final static int KB_REST_AREA = BeNavLibraryJNI.KB_REST_AREA_get();
  public final static int KB_GOLF_COURSE = BeNavLibraryJNI.KB_GOLF_COURSE_get();
  public final static int KB_ATM = BeNavLibraryJNI.KB_ATM_get();
  public final static int KB_GROCERY_STORE = BeNavLibraryJNI.KB_GROCERY_STORE_get();
  public final static int KB_LIBRARY = BeNavLibraryJNI.KB_LIBRARY_get();
  public final static int KB_MARINA = BeNavLibraryJNI.KB_MARINA_get();
  public final static int KB_COMMUTER_RAIL_STATION = BeNavLibraryJNI.KB_COMMUTER_RAIL_STATION_get();
  public final static int KB_COURT_HOUSE = BeNavLibraryJNI.KB_COURT_HOUSE_get();
  public final static int KB_HISTORICAL_MONUMENT = BeNavLibraryJNI.KB_HISTORICAL_MONUMENT_get();
  public final static int KB_BOWLING_CENTRE = BeNavLibraryJNI.KB_BOWLING_CENTRE_get();
  public final static int KB_CASINO = BeNavLibraryJNI.KB_CASINO_get();
  public final static int KB_CINEMA = BeNavLibraryJNI.KB_CINEMA_get();
  public final static int KB_ICE_SKATING_RINK = BeNavLibraryJNI.KB_ICE_SKATING_RINK_get();
  public final static int KB_NIGHTLIFE = BeNavLibraryJNI.KB_NIGHTLIFE_get();
  public final static int KB_PUBLIC_SPORT_AIRPORT = BeNavLibraryJNI.KB_PUBLIC_SPORT_AIRPORT_get();
  public final static int KB_SPORTS_CENTRE = BeNavLibraryJNI.KB_SPORTS_CENTRE_get();
  public final static int KB_WINERY = BeNavLibraryJNI.KB_WINERY_get();
  /**
   * KB_AUTOMOBILE_DEALERSHP and KB_CAR_DEALER further down are two separate fields read through
   * two getters, so code that gathers dealers should test both.
   */
  public final static int KB_AUTOMOBILE_DEALERSHP = BeNavLibraryJNI.KB_AUTOMOBILE_DEALERSHP_get();
  public final static int KB_COMPANY = BeNavLibraryJNI.KB_COMPANY_get();
  public final static int KB_BEACH = BeNavLibraryJNI.KB_BEACH_get();
  public final static int KB_DRIVE_THROUGH_BOTTLE_SHOP = BeNavLibraryJNI.KB_DRIVE_THROUGH_BOTTLE_SHOP_get();
  public final static int KB_RESTAURANT_AREA = BeNavLibraryJNI.KB_RESTAURANT_AREA_get();
  public final static int KB_SHOP = BeNavLibraryJNI.KB_SHOP_get();
  public final static int KB_PARK_AND_RECREATION_AREA = BeNavLibraryJNI.KB_PARK_AND_RECREATION_AREA_get();
  public final static int KB_MOUNTAIN_PEAK = BeNavLibraryJNI.KB_MOUNTAIN_PEAK_get();
  public final static int KB_OPERA = BeNavLibraryJNI.KB_OPERA_get();
  public final static int KB_CONCERT_HALL = BeNavLibraryJNI.KB_CONCERT_HALL_get();
  public final static int KB_TENNIS_COURT = BeNavLibraryJNI.KB_TENNIS_COURT_get();
  public final static int KB_WATER_SPORT = BeNavLibraryJNI.KB_WATER_SPORT_get();
  public final static int KB_MUSIC_CENTER = BeNavLibraryJNI.KB_MUSIC_CENTER_get();
  public final static int KB_DOCTOR = BeNavLibraryJNI.KB_DOCTOR_get();
  public final static int KB_DENTIST = BeNavLibraryJNI.KB_DENTIST_get();
  public final static int KB_VETERINARIAN = BeNavLibraryJNI.KB_VETERINARIAN_get();
  public final static int KB_CONVENTION_CENTER = BeNavLibraryJNI.KB_CONVENTION_CENTER_get();
  public final static int KB_LEISURE_CENTRE = BeNavLibraryJNI.KB_LEISURE_CENTRE_get();
  public final static int KB_YACHT_BASIN = BeNavLibraryJNI.KB_YACHT_BASIN_get();
  public final static int KB_CEMETERY = BeNavLibraryJNI.KB_CEMETERY_get();
  public final static int KB_BAR_PUB = BeNavLibraryJNI.KB_BAR_PUB_get();
  public final static int KB_INDUSTRIAL_AREA = BeNavLibraryJNI.KB_INDUSTRIAL_AREA_get();
  public final static int KB_TOLLBOOTH = BeNavLibraryJNI.KB_TOLLBOOTH_get();
  public final static int KB_NAMED_INTERSECTION = BeNavLibraryJNI.KB_NAMED_INTERSECTION_get();
  public final static int KB_ENTERTAINMENT = BeNavLibraryJNI.KB_ENTERTAINMENT_get();
  public final static int KB_ABBEY = BeNavLibraryJNI.KB_ABBEY_get();
  public final static int KB_AMUSEMENT_PARK = BeNavLibraryJNI.KB_AMUSEMENT_PARK_get();
  public final static int KB_ARTS_CENTER = BeNavLibraryJNI.KB_ARTS_CENTER_get();
  /**
   * KB_BUILDING_FOOTPRINT is a separate code from KB_BUILDING declared among the area classes. A
   * test for buildings that uses only one of them will miss features carrying the other.
   */
  public final static int KB_BUILDING_FOOTPRINT = BeNavLibraryJNI.KB_BUILDING_FOOTPRINT_get();
  public final static int KB_CASTLE = BeNavLibraryJNI.KB_CASTLE_get();
  public final static int KB_CHURCH = BeNavLibraryJNI.KB_CHURCH_get();
  public final static int KB_FORTRESS = BeNavLibraryJNI.KB_FORTRESS_get();
  public final static int KB_CAR_DEALER = BeNavLibraryJNI.KB_CAR_DEALER_get();
  public final static int KB_HOLIDAY_AREA = BeNavLibraryJNI.KB_HOLIDAY_AREA_get();
  public final static int KB_LIGHTHOUSE = BeNavLibraryJNI.KB_LIGHTHOUSE_get();
  public final static int KB_MILITARY_CEMETERY = BeNavLibraryJNI.KB_MILITARY_CEMETERY_get();
  public final static int KB_MONASTERY = BeNavLibraryJNI.KB_MONASTERY_get();
  public final static int KB_MONUMENT = BeNavLibraryJNI.KB_MONUMENT_get();
  public final static int KB_NATURAL_RESERVE = BeNavLibraryJNI.KB_NATURAL_RESERVE_get();
  public final static int KB_PRISON = BeNavLibraryJNI.KB_PRISON_get();
  public final static int KB_ROCKS = BeNavLibraryJNI.KB_ROCKS_get();
  public final static int KB_WALKING_AREA = BeNavLibraryJNI.KB_WALKING_AREA_get();
  public final static int KB_WATER_MILL = BeNavLibraryJNI.KB_WATER_MILL_get();
  public final static int KB_WINDMILL = BeNavLibraryJNI.KB_WINDMILL_get();
  public final static int KB_ZOO = BeNavLibraryJNI.KB_ZOO_get();
  /**
   * KB_RENT_A_CAR_PARKING is distinct from KB_RENT_A_CAR and KB_PARKING_GARAGE, so matching either
   * of those does not match it.
   */
  public final static int KB_RENT_A_CAR_PARKING = BeNavLibraryJNI.KB_RENT_A_CAR_PARKING_get();
  public final static int KB_MOUNTAIN_PASS = BeNavLibraryJNI.KB_MOUNTAIN_PASS_get();
  public final static int KB_PUBLIC_TRANSPORT_STOP = BeNavLibraryJNI.KB_PUBLIC_TRANSPORT_STOP_get();
  /**
   * The truck facilities from KB_TRUCK_STOPS to KB_TRUCK_REST_AREA have their own codes, separate
   * from the general petrol station, restaurant, parking and rest area codes. Code serving both
   * cars and trucks has to include both sets.
   */
  public final static int KB_TRUCK_STOPS = BeNavLibraryJNI.KB_TRUCK_STOPS_get();
  public final static int KB_TRUCK_PETROL_STATION = BeNavLibraryJNI.KB_TRUCK_PETROL_STATION_get();
  public final static int KB_TRUCK_RESTAURANT = BeNavLibraryJNI.KB_TRUCK_RESTAURANT_get();
  public final static int KB_TRUCK_WEIGHT_STATION = BeNavLibraryJNI.KB_TRUCK_WEIGHT_STATION_get();
  public final static int KB_TRUCK_PARKING = BeNavLibraryJNI.KB_TRUCK_PARKING_get();
  public final static int KB_TRUCK_DEALERSHIP = BeNavLibraryJNI.KB_TRUCK_DEALERSHIP_get();
  public final static int KB_TRUCK_REST_AREA = BeNavLibraryJNI.KB_TRUCK_REST_AREA_get();
  /**
   * KB_TRAFFIC_SIGN, KB_TRAFFIC_POI and KB_HIGHLIGHT_CLASS close the class codes. After them come
   * the attribute codes, a separate namespace.
   */
  public final static int KB_TRAFFIC_SIGN = BeNavLibraryJNI.KB_TRAFFIC_SIGN_get();
  public final static int KB_TRAFFIC_POI = BeNavLibraryJNI.KB_TRAFFIC_POI_get();
  public final static int KB_HIGHLIGHT_CLASS = BeNavLibraryJNI.KB_HIGHLIGHT_CLASS_get();
  /**
   * The KB_ATT_ fields are attribute codes, not class codes. All of them are plain ints, so the
   * compiler cannot catch a class code passed where an attribute code is expected. Keeping the two
   * sets apart is up to the caller, even where two values happen to be equal.
   */
  public final static int KB_ATT_KEY = BeNavLibraryJNI.KB_ATT_KEY_get();
  public final static int KB_ATT_FEATURE_CLASS_CODE = BeNavLibraryJNI.KB_ATT_FEATURE_CLASS_CODE_get();
  public final static int KB_ATT_INCLUSION_RELATION = BeNavLibraryJNI.KB_ATT_INCLUSION_RELATION_get();
  public final static int KB_ATT_SELF_REF = BeNavLibraryJNI.KB_ATT_SELF_REF_get();
  public final static int KB_ATT_PRICE = BeNavLibraryJNI.KB_ATT_PRICE_get();
  public final static int KB_ATT_ADMINISTRATIVE_CLASS = BeNavLibraryJNI.KB_ATT_ADMINISTRATIVE_CLASS_get();
  /**
   * Language name attributes mostly come in pairs: a name in the native script and a _LATIN_NAME
   * form. An example is KB_ATT_BULGARIAN_NAME with KB_ATT_BULGARIAN_LATIN_NAME. The pairs are
   * interleaved with unrelated attributes such as KB_ATT_LANDMARK and KB_ATT_BRAND_NAME rather
   * than grouped, so a list of all name attributes has to be assembled field by field.
   */
  public final static int KB_ATT_ARABIC_ENGLISH_NAME = BeNavLibraryJNI.KB_ATT_ARABIC_ENGLISH_NAME_get();
  public final static int KB_ATT_ARABIC_NAME = BeNavLibraryJNI.KB_ATT_ARABIC_NAME_get();
  public final static int KB_ATT_AZERBAIJANI_NAME = BeNavLibraryJNI.KB_ATT_AZERBAIJANI_NAME_get();
  public final static int KB_ATT_BELARUSIAN_NAME = BeNavLibraryJNI.KB_ATT_BELARUSIAN_NAME_get();
  public final static int KB_ATT_BULGARIAN_NAME = BeNavLibraryJNI.KB_ATT_BULGARIAN_NAME_get();
  public final static int KB_ATT_BENGALI_NAME = BeNavLibraryJNI.KB_ATT_BENGALI_NAME_get();
  public final static int KB_ATT_BULGARIAN_LATIN_NAME = BeNavLibraryJNI.KB_ATT_BULGARIAN_LATIN_NAME_get();
  public final static int KB_ATT_LANDMARK = BeNavLibraryJNI.KB_ATT_LANDMARK_get();
  public final static int KB_ATT_BRAND_NAME = BeNavLibraryJNI.KB_ATT_BRAND_NAME_get();
  public final static int KB_ATT_BOSNIAN_NAME = BeNavLibraryJNI.KB_ATT_BOSNIAN_NAME_get();
  public final static int KB_ATT_BELARUSIAN_LATIN_NAME = BeNavLibraryJNI.KB_ATT_BELARUSIAN_LATIN_NAME_get();
  public final static int KB_ATT_BENGALI_LATIN_NAME = BeNavLibraryJNI.KB_ATT_BENGALI_LATIN_NAME_get();
  public final static int KB_ATT_CATALAN_NAME = BeNavLibraryJNI.KB_ATT_CATALAN_NAME_get();
  /**
   * Country code, encoding, coordinate type, currency, traffic direction, ellipsoid, source format
   * and header are general attributes sitting among the language names. Their place in the list
   * does not mark them as names.
   */
  public final static int KB_ATT_COUNTRY_CODE = BeNavLibraryJNI.KB_ATT_COUNTRY_CODE_get();
  public final static int KB_ATT_ENCODING = BeNavLibraryJNI.KB_ATT_ENCODING_get();
  public final static int KB_ATT_COORDINATE_TYPE = BeNavLibraryJNI.KB_ATT_COORDINATE_TYPE_get();
  public final static int KB_ATT_CZECH_NAME = BeNavLibraryJNI.KB_ATT_CZECH_NAME_get();
  public final static int KB_ATT_CURRENCY = BeNavLibraryJNI.KB_ATT_CURRENCY_get();
  public final static int KB_ATT_WELSH_NAME = BeNavLibraryJNI.KB_ATT_WELSH_NAME_get();
  public final static int KB_ATT_DANISH_NAME = BeNavLibraryJNI.KB_ATT_DANISH_NAME_get();
  public final static int KB_ATT_GERMAN_NAME = BeNavLibraryJNI.KB_ATT_GERMAN_NAME_get();
  public final static int KB_ATT_TRAFFIC_DIRECTION = BeNavLibraryJNI.KB_ATT_TRAFFIC_DIRECTION_get();
  public final static int KB_ATT_EXTRA_ATTRIBUTE = BeNavLibraryJNI.KB_ATT_EXTRA_ATTRIBUTE_get();
  public final static int KB_ATT_COORDINATE_ELLIPSOID = BeNavLibraryJNI.KB_ATT_COORDINATE_ELLIPSOID_get();
  /**
   * KB_ATT_GREEK_GREEK_NAME and KB_ATT_GREEK_NAME are two fields with two getters. Nothing here
   * shows whether they hold the same code, so a Greek name lookup should not assume one stands for
   * the other.
   */
  public final static int KB_ATT_GREEK_GREEK_NAME = BeNavLibraryJNI.KB_ATT_GREEK_GREEK_NAME_get();
  public final static int KB_ATT_GREEK_NAME = BeNavLibraryJNI.KB_ATT_GREEK_NAME_get();
  public final static int KB_ATT_ENGLISH_NAME = BeNavLibraryJNI.KB_ATT_ENGLISH_NAME_get();
  public final static int KB_ATT_SPANISH_NAME = BeNavLibraryJNI.KB_ATT_SPANISH_NAME_get();
  public final static int KB_ATT_ESTONIAN_NAME = BeNavLibraryJNI.KB_ATT_ESTONIAN_NAME_get();
  public final static int KB_ATT_BASQUE_NAME = BeNavLibraryJNI.KB_ATT_BASQUE_NAME_get();
  public final static int KB_ATT_FINNISH_NAME = BeNavLibraryJNI.KB_ATT_FINNISH_NAME_get();
  public final static int KB_ATT_SOURCE_FORMAT = BeNavLibraryJNI.KB_ATT_SOURCE_FORMAT_get();
  public final static int KB_ATT_FRENCH_NAME = BeNavLibraryJNI.KB_ATT_FRENCH_NAME_get();
  public final static int KB_ATT_FRISIAN_NAME = BeNavLibraryJNI.KB_ATT_FRISIAN_NAME_get();
  public final static int KB_ATT_IRISH_NAME = BeNavLibraryJNI.KB_ATT_IRISH_NAME_get();
  public final static int KB_ATT_GAELIC_NAME = BeNavLibraryJNI.KB_ATT_GAELIC_NAME_get();
  public final static int KB_ATT_GEORGIAN_NAME = BeNavLibraryJNI.KB_ATT_GEORGIAN_NAME_get();
  public final static int KB_ATT_GALICIAN_NAME = BeNavLibraryJNI.KB_ATT_GALICIAN_NAME_get();
  public final static int KB_ATT_GUARANI_NAME = BeNavLibraryJNI.KB_ATT_GUARANI_NAME_get();
  public final static int KB_ATT_GEORGIAN_LATIN_NAME = BeNavLibraryJNI.KB_ATT_GEORGIAN_LATIN_NAME_get();
  public final static int KB_ATT_HEADER = BeNavLibraryJNI.KB_ATT_HEADER_get();
  public final static int KB_ATT_HEBREW_NAME = BeNavLibraryJNI.KB_ATT_HEBREW_NAME_get();
  public final static int KB_ATT_HINDI_NAME = BeNavLibraryJNI.KB_ATT_HINDI_NAME_get();
  public final static int KB_ATT_HEBREW_LATIN_NAME = BeNavLibraryJNI.KB_ATT_HEBREW_LATIN_NAME_get();
  /**
   * House number attributes appear in more than one field: KB_ATT_ALPHA_HOUSE_NUMBER,
   * KB_ATT_HOUSE_NUMBER_LEFT, KB_ATT_HOUSE_NUMBER_RIGHT and KB_ATT_STREET_NAME_AND_HOUSE_NUMBER.
   * Reading a full set of house numbers means asking for each of them.
   */
  public final static int KB_ATT_ALPHA_HOUSE_NUMBER = BeNavLibraryJNI.KB_ATT_ALPHA_HOUSE_NUMBER_get();
  public final static int KB_ATT_HINDI_LATIN_NAME = BeNavLibraryJNI.KB_ATT_HINDI_LATIN_NAME_get();
  public final static int KB_ATT_HUNGARIAN_NAME = BeNavLibraryJNI.KB_ATT_HUNGARIAN_NAME_get();
  public final static int KB_ATT_ARMENIAN_LATIN_NAME = BeNavLibraryJNI.KB_ATT_ARMENIAN_LATIN_NAME_get();
  public final static int KB_ATT_ARMENIAN_NAME = BeNavLibraryJNI.KB_ATT_ARMENIAN_NAME_get();
  public final static int KB_ATT_INTERNATIONAL_CODE = BeNavLibraryJNI.KB_ATT_INTERNATIONAL_CODE_get();
  public final static int KB_ATT_INDONESIAN_NAME = BeNavLibraryJNI.KB_ATT_INDONESIAN_NAME_get();
  public final static int KB_ATT_ICELANDIC_NAME = BeNavLibraryJNI.KB_ATT_ICELANDIC_NAME_get();
  public final static int KB_ATT_ITALIAN_NAME = BeNavLibraryJNI.KB_ATT_ITALIAN_NAME_get();
  /**
   * Both KB_ATT_JAPAN_ and KB_ATT_JAPANESE_ name and latin-name fields exist, four in total, each
   * read through its own getter. Code looking up a Japanese name should not assume one field
   * covers the other.
   */
  public final static int KB_ATT_JAPAN_NAME = BeNavLibraryJNI.KB_ATT_JAPAN_NAME_get();
  public final static int KB_ATT_JAPANESE_NAME = BeNavLibraryJNI.KB_ATT_JAPANESE_NAME_get();
  public final static int KB_ATT_JAPAN_LATIN_NAME = BeNavLibraryJNI.KB_ATT_JAPAN_LATIN_NAME_get();
  public final static int KB_ATT_JAPANESE_LATIN_NAME = BeNavLibraryJNI.KB_ATT_JAPANESE_LATIN_NAME_get();
  public final static int KB_ATT_KAZAKH_NAME = BeNavLibraryJNI.KB_ATT_KAZAKH_NAME_get();
  public final static int KB_ATT_KAZAKH_LATIN_NAME = BeNavLibraryJNI.KB_ATT_KAZAKH_LATIN_NAME_get();
  public final static int KB_ATT_KOREAN_NAME = BeNavLibraryJNI.KB_ATT_KOREAN_NAME_get();
  public final static int KB_ATT_KOREAN_LATIN_NAME = BeNavLibraryJNI.KB_ATT_KOREAN_LATIN_NAME_get();
  /**
   * KB_ATT_LANGUAGE is an attribute code in its own right, distinct from the per-language name
   * codes and from KB_INFO_LANGUAGE further down.
   */
  public final static int KB_ATT_LANGUAGE = BeNavLibraryJNI.KB_ATT_LANGUAGE_get();
  public final static int KB_ATT_LETZEBURGESCH_NAME = BeNavLibraryJNI.KB_ATT_LETZEBURGESCH_NAME_get();
  public final static int KB_ATT_HOUSE_NUMBER_LEFT = BeNavLibraryJNI.KB_ATT_HOUSE_NUMBER_LEFT_get();
  public final static int KB_ATT_LENGTH = BeNavLibraryJNI.KB_ATT_LENGTH_get();
  public final static int KB_ATT_3D_LANDMARK = BeNavLibraryJNI.KB_ATT_3D_LANDMARK_get();
  public final static int KB_ATT_LANE_NUMBER = BeNavLibraryJNI.KB_ATT_LANE_NUMBER_get();
  /**
   * KB_ATT_LEGAL_SPEED, KB_ATT_SPEED_MODEL and KB_ATT_SPEED_CATEGORY are three separate
   * speed-related attribute codes. Code that reads speed has to choose among them explicitly.
   */
  public final static int KB_ATT_LEGAL_SPEED = BeNavLibraryJNI.KB_ATT_LEGAL_SPEED_get();
  public final static int KB_ATT_LITHUANIAN_NAME = BeNavLibraryJNI.KB_ATT_LITHUANIAN_NAME_get();
  public final static int KB_ATT_LATVIAN_NAME = BeNavLibraryJNI.KB_ATT_LATVIAN_NAME_get();
  public final static int KB_ATT_MACEDONIAN_LATIN_NAME = BeNavLibraryJNI.KB_ATT_MACEDONIAN_LATIN_NAME_get();
  public final static int KB_ATT_MACEDONIAN_NAME = BeNavLibraryJNI.KB_ATT_MACEDONIAN_NAME_get();
  public final static int KB_ATT_MOLDAVIAN_NAME = BeNavLibraryJNI.KB_ATT_MOLDAVIAN_NAME_get();
  public final static int KB_ATT_METHODS_OF_PAYMENT = BeNavLibraryJNI.KB_ATT_METHODS_OF_PAYMENT_get();
  public final static int KB_ATT_MALAY_NAME = BeNavLibraryJNI.KB_ATT_MALAY_NAME_get();
  public final static int KB_ATT_MALTESE_NAME = BeNavLibraryJNI.KB_ATT_MALTESE_NAME_get();
  /**
   * KB_ATT_NB_BORDER_JUNCTIONS and KB_ATT_NB_JUNCTIONS are separate codes and must be queried
   * separately.
   */
  public final static int KB_ATT_NB_BORDER_JUNCTIONS = BeNavLibraryJNI.KB_ATT_NB_BORDER_JUNCTIONS_get();
  public final static int KB_ATT_NB_JUNCTIONS = BeNavLibraryJNI.KB_ATT_NB_JUNCTIONS_get();
  public final static int KB_ATT_DUTCH_NAME = BeNavLibraryJNI.KB_ATT_DUTCH_NAME_get();
  public final static int KB_ATT_NORWEGIAN_NAME = BeNavLibraryJNI.KB_ATT_NORWEGIAN_NAME_get();
  public final static int KB_ATT_STREET_NAME_AND_HOUSE_NUMBER = BeNavLibraryJNI.KB_ATT_STREET_NAME_AND_HOUSE_NUMBER_get();
  public final static int KB_ATT_OFFICIAL_CODE = BeNavLibraryJNI.KB_ATT_OFFICIAL_CODE_get();
  /**
   * KB_ATT_NAME is a general name attribute alongside the per-language ones. KB_ATT_ANY_LANG
   * further down is yet another separate code.
   */
  public final static int KB_ATT_NAME = BeNavLibraryJNI.KB_ATT_NAME_get();
  public final static int KB_ATT_POPULATION_CATEGORY = BeNavLibraryJNI.KB_ATT_POPULATION_CATEGORY_get();
  public final static int KB_ATT_POLISH_NAME = BeNavLibraryJNI.KB_ATT_POLISH_NAME_get();
  public final static int KB_ATT_POPULATION = BeNavLibraryJNI.KB_ATT_POPULATION_get();
  public final static int KB_ATT_DATA_PROVIDER = BeNavLibraryJNI.KB_ATT_DATA_PROVIDER_get();
  public final static int KB_ATT_POSTAL_CODE = BeNavLibraryJNI.KB_ATT_POSTAL_CODE_get();
  public final static int KB_ATT_PORTUGUESE_NAME = BeNavLibraryJNI.KB_ATT_PORTUGUESE_NAME_get();
  public final static int KB_ATT_RELEASE_NUMBER = BeNavLibraryJNI.KB_ATT_RELEASE_NUMBER_get();
  public final static int KB_ATT_HOUSE_NUMBER_RIGHT = BeNavLibraryJNI.KB_ATT_HOUSE_NUMBER_RIGHT_get();
  public final static int KB_ATT_RUSSIAN_LATIN_NAME = BeNavLibraryJNI.KB_ATT_RUSSIAN_LATIN_NAME_get();
  public final static int KB_ATT_RHAETO_ROMANCE_NAME = BeNavLibraryJNI.KB_ATT_RHAETO_ROMANCE_NAME_get();
  public final static int KB_ATT_ROUTE_NUMBER = BeNavLibraryJNI.KB_ATT_ROUTE_NUMBER_get();
  /**
   * KB_ATT_ROMANIAN and KB_ATT_ROMANIAN_NAME are two fields from two getters. Their different
   * suffixes alone give no basis for treating them as interchangeable.
   */
  public final static int KB_ATT_ROMANIAN = BeNavLibraryJNI.KB_ATT_ROMANIAN_get();
  public final static int KB_ATT_ROMANIAN_NAME = BeNavLibraryJNI.KB_ATT_ROMANIAN_NAME_get();
  public final static int KB_ATT_RUSSIAN_NAME = BeNavLibraryJNI.KB_ATT_RUSSIAN_NAME_get();
  public final static int KB_ATT_SCALE = BeNavLibraryJNI.KB_ATT_SCALE_get();
  public final static int KB_ATT_SERBO_CROATIAN_NAME = BeNavLibraryJNI.KB_ATT_SERBO_CROATIAN_NAME_get();
  public final static int KB_ATT_SIGN_INFORMATION = BeNavLibraryJNI.KB_ATT_SIGN_INFORMATION_get();
  public final static int KB_ATT_SLOVAK_NAME = BeNavLibraryJNI.KB_ATT_SLOVAK_NAME_get();
  public final static int KB_ATT_SLOVENIAN_NAME = BeNavLibraryJNI.KB_ATT_SLOVENIAN_NAME_get();
  public final static int KB_ATT_SPEED_MODEL = BeNavLibraryJNI.KB_ATT_SPEED_MODEL_get();
  public final static int KB_ATT_SPEED_CATEGORY = BeNavLibraryJNI.KB_ATT_SPEED_CATEGORY_get();
  public final static int KB_ATT_ALBANIAN_NAME = BeNavLibraryJNI.KB_ATT_ALBANIAN_NAME_get();
  public final static int KB_ATT_SERBO_CROATIAN_LATIN_NAME = BeNavLibraryJNI.KB_ATT_SERBO_CROATIAN_LATIN_NAME_get();
  /**
   * KB_ATT_SVS_TYPE is an attribute code and KB_INFO_SVS_TYPE further down is an info code. Both
   * come from separate getters and belong to different sets.
   */
  public final static int KB_ATT_SVS_TYPE = BeNavLibraryJNI.KB_ATT_SVS_TYPE_get();
  public final static int KB_ATT_SWEDISH_NAME = BeNavLibraryJNI.KB_ATT_SWEDISH_NAME_get();
  /**
   * Truck attributes come as a general one and a time-domain one, next to a non-truck
   * KB_ATT_TIME_DOMAIN_ATTRIBUTE. That gives three distinct codes for code that handles
   * time-dependent or truck-specific data.
   */
  public final static int KB_ATT_TRUCK_ATT_TIME_DOMAIN_ATTRIBUTE = BeNavLibraryJNI.KB_ATT_TRUCK_ATT_TIME_DOMAIN_ATTRIBUTE_get();
  public final static int KB_ATT_TRUCK_ATTRIBUTE = BeNavLibraryJNI.KB_ATT_TRUCK_ATTRIBUTE_get();
  /**
   * KB_TAX_CATEGORY carries no KB_ATT_ prefix yet is listed among the attribute codes. Its
   * position alone does not say which set it belongs to.
   */
  public final static int KB_TAX_CATEGORY = BeNavLibraryJNI.KB_TAX_CATEGORY_get();
  public final static int KB_ATT_TIME_DOMAIN_ATTRIBUTE = BeNavLibraryJNI.KB_ATT_TIME_DOMAIN_ATTRIBUTE_get();
  public final static int KB_ATT_TEXTURE_COORD = BeNavLibraryJNI.KB_ATT_TEXTURE_COORD_get();
  public final static int KB_ATT_THAI_NAME = BeNavLibraryJNI.KB_ATT_THAI_NAME_get();
  public final static int KB_ATT_TRAFIC_INFO = BeNavLibraryJNI.KB_ATT_TRAFIC_INFO_get();
  public final static int KB_ATT_TELEPHONE = BeNavLibraryJNI.KB_ATT_TELEPHONE_get();
  public final static int KB_ATT_TMC_LOCATION = BeNavLibraryJNI.KB_ATT_TMC_LOCATION_get();
  /**
   * KB_TOLL_ROAD and KB_ATT_TOLL_ROAD are two separate fields, as are the class codes
   * KB_TOLL_SYSTEM and KB_TOLL_STRUCTURE above. A toll check has to pick the one from the matching
   * set.
   */
  public final static int KB_TOLL_ROAD = BeNavLibraryJNI.KB_TOLL_ROAD_get();
  public final static int KB_ATT_TOLL_ROAD = BeNavLibraryJNI.KB_ATT_TOLL_ROAD_get();
  public final static int KB_ATT_THROUGH_TRAFFIC = BeNavLibraryJNI.KB_ATT_THROUGH_TRAFFIC_get();
  public final static int KB_ATT_TURKISH_NAME = BeNavLibraryJNI.KB_ATT_TURKISH_NAME_get();
  public final static int KB_ATT_THAI_LATIN_NAME = BeNavLibraryJNI.KB_ATT_THAI_LATIN_NAME_get();
  public final static int KB_ATT_UKRAINIAN_NAME = BeNavLibraryJNI.KB_ATT_UKRAINIAN_NAME_get();
  public final static int KB_ATT_UKRAINIAN_LATIN_NAME = BeNavLibraryJNI.KB_ATT_UKRAINIAN_LATIN_NAME_get();
  /**
   * UTM zone, vehicle category, the Vietnamese names, KB_ATT_VT_MASK, KB_ATT_ANY_LANG, the Chinese
   * names and KB_ATT_ELEVATION follow the alphabetic run of languages. They are each single codes.
   */
  public final static int KB_ATT_UTM_ZONE = BeNavLibraryJNI.KB_ATT_UTM_ZONE_get();
  public final static int KB_ATT_VEHICLE_CATEGORY = BeNavLibraryJNI.KB_ATT_VEHICLE_CATEGORY_get();
  public final static int KB_ATT_VIETNAMESE_NAME = BeNavLibraryJNI.KB_ATT_VIETNAMESE_NAME_get();
  public final static int KB_ATT_VIETNAMESE_LATIN_NAME = BeNavLibraryJNI.KB_ATT_VIETNAMESE_LATIN_NAME_get();
  public final static int KB_ATT_VT_MASK = BeNavLibraryJNI.KB_ATT_VT_MASK_get();
  public final static int KB_ATT_ANY_LANG = BeNavLibraryJNI.KB_ATT_ANY_LANG_get();
  public final static int KB_ATT_CHINESE_NAME = BeNavLibraryJNI.KB_ATT_CHINESE_NAME_get();
  public final static int KB_ATT_CHINESE_LATIN_NAME = BeNavLibraryJNI.KB_ATT_CHINESE_LATIN_NAME_get();
  public final static int KB_ATT_ELEVATION = BeNavLibraryJNI.KB_ATT_ELEVATION_get();
  /**
   * Phoneme attributes mirror many name languages, one KB_ATT_<language>_PHONEME each. Not every
   * name language has one, though: there is no Georgian, Armenian, Azerbaijani, Bengali, Guarani,
   * Icelandic or Vietnamese phoneme field. Code mapping a name attribute to its phoneme needs a
   * case for when no phoneme field exists.
   */
  public final static int KB_ATT_ARABIC_PHONEME = BeNavLibraryJNI.KB_ATT_ARABIC_PHONEME_get();
  public final static int KB_ATT_BELARUSIAN_PHONEME = BeNavLibraryJNI.KB_ATT_BELARUSIAN_PHONEME_get();
  public final static int KB_ATT_BULGARIAN_PHONEME = BeNavLibraryJNI.KB_ATT_BULGARIAN_PHONEME_get();
  public final static int KB_ATT_BOSNIAN_PHONEME = BeNavLibraryJNI.KB_ATT_BOSNIAN_PHONEME_get();
  public final static int KB_ATT_CATALAN_PHONEME = BeNavLibraryJNI.KB_ATT_CATALAN_PHONEME_get();
  public final static int KB_ATT_CZECH_PHONEME = BeNavLibraryJNI.KB_ATT_CZECH_PHONEME_get();
  public final static int KB_ATT_WELSH_PHONEME = BeNavLibraryJNI.KB_ATT_WELSH_PHONEME_get();
  public final static int KB_ATT_DANISH_PHONEME = BeNavLibraryJNI.KB_ATT_DANISH_PHONEME_get();
  public final static int KB_ATT_GERMAN_PHONEME = BeNavLibraryJNI.KB_ATT_GERMAN_PHONEME_get();
  public final static int KB_ATT_GREEK_PHONEME = BeNavLibraryJNI.KB_ATT_GREEK_PHONEME_get();
  public final static int KB_ATT_ENGLISH_PHONEME = BeNavLibraryJNI.KB_ATT_ENGLISH_PHONEME_get();
  public final static int KB_ATT_SPANISH_PHONEME = BeNavLibraryJNI.KB_ATT_SPANISH_PHONEME_get();
  public final static int KB_ATT_ESTONIAN_PHONEME = BeNavLibraryJNI.KB_ATT_ESTONIAN_PHONEME_get();
  public final static int KB_ATT_BASQUE_PHONEME = BeNavLibraryJNI.KB_ATT_BASQUE_PHONEME_get();
  public final static int KB_ATT_FINNISH_PHONEME = BeNavLibraryJNI.KB_ATT_FINNISH_PHONEME_get();
  public final static int KB_ATT_FRENCH_PHONEME = BeNavLibraryJNI.KB_ATT_FRENCH_PHONEME_get();
  public final static int KB_ATT_FRISIAN_PHONEME = BeNavLibraryJNI.KB_ATT_FRISIAN_PHONEME_get();
  public final static int KB_ATT_IRISH_PHONEME = BeNavLibraryJNI.KB_ATT_IRISH_PHONEME_get();
  public final static int KB_ATT_GAELIC_PHONEME = BeNavLibraryJNI.KB_ATT_GAELIC_PHONEME_get();
  public final static int KB_ATT_GALICIAN_PHONEME = BeNavLibraryJNI.KB_ATT_GALICIAN_PHONEME_get();
  public final static int KB_ATT_HEBREW_PHONEME = BeNavLibraryJNI.KB_ATT_HEBREW_PHONEME_get();
  public final static int KB_ATT_HINDI_PHONEME = BeNavLibraryJNI.KB_ATT_HINDI_PHONEME_get();
  public final static int KB_ATT_HUNGARIAN_PHONEME = BeNavLibraryJNI.KB_ATT_HUNGARIAN_PHONEME_get();
  public final static int KB_ATT_INDONESIAN_PHONEME = BeNavLibraryJNI.KB_ATT_INDONESIAN_PHONEME_get();
  public final static int KB_ATT_ITALIAN_PHONEME = BeNavLibraryJNI.KB_ATT_ITALIAN_PHONEME_get();
  public final static int KB_ATT_JAPAN_PHONEME = BeNavLibraryJNI.KB_ATT_JAPAN_PHONEME_get();
  public final static int KB_ATT_KAZAKH_PHONEME = BeNavLibraryJNI.KB_ATT_KAZAKH_PHONEME_get();
  public final static int KB_ATT_KOREAN_PHONEME = BeNavLibraryJNI.KB_ATT_KOREAN_PHONEME_get();
  public final static int KB_ATT_LETZEBURGESCH_PHONEME = BeNavLibraryJNI.KB_ATT_LETZEBURGESCH_PHONEME_get();
  public final static int KB_ATT_LITHUANIAN_PHONEME = BeNavLibraryJNI.KB_ATT_LITHUANIAN_PHONEME_get();
  public final static int KB_ATT_LATVIAN_PHONEME = BeNavLibraryJNI.KB_ATT_LATVIAN_PHONEME_get();
  public final static int KB_ATT_MACEDONIAN_PHONEME = BeNavLibraryJNI.KB_ATT_MACEDONIAN_PHONEME_get();
  public final static int KB_ATT_MOLDAVIAN_PHONEME = BeNavLibraryJNI.KB_ATT_MOLDAVIAN_PHONEME_get();
  public final static int KB_ATT_MALAY_PHONEME = BeNavLibraryJNI.KB_ATT_MALAY_PHONEME_get();
  public final static int KB_ATT_MALTESE_PHONEME = BeNavLibraryJNI.KB_ATT_MALTESE_PHONEME_get();
  public final static int KB_ATT_DUTCH_PHONEME = BeNavLibraryJNI.KB_ATT_DUTCH_PHONEME_get();
  public final static int KB_ATT_NORWEGIAN_PHONEME = BeNavLibraryJNI.KB_ATT_NORWEGIAN_PHONEME_get();
  /**
   * KB_ATT_PHONEME is a general phoneme code without a language. KB_ATT_SIGN_INFORMATION_PHONEME
   * pairs with KB_ATT_SIGN_INFORMATION rather than with a language.
   */
  public final static int KB_ATT_PHONEME = BeNavLibraryJNI.KB_ATT_PHONEME_get();
  public final static int KB_ATT_POLISH_PHONEME = BeNavLibraryJNI.KB_ATT_POLISH_PHONEME_get();
  public final static int KB_ATT_PORTUGUESE_PHONEME = BeNavLibraryJNI.KB_ATT_PORTUGUESE_PHONEME_get();
  public final static int KB_ATT_RHAETO_ROMANCE_PHONEME = BeNavLibraryJNI.KB_ATT_RHAETO_ROMANCE_PHONEME_get();
  public final static int KB_ATT_ROMANIAN_PHONEME = BeNavLibraryJNI.KB_ATT_ROMANIAN_PHONEME_get();
  public final static int KB_ATT_RUSSIAN_PHONEME = BeNavLibraryJNI.KB_ATT_RUSSIAN_PHONEME_get();
  public final static int KB_ATT_SERBO_CROATIAN_PHONEME = BeNavLibraryJNI.KB_ATT_SERBO_CROATIAN_PHONEME_get();
  public final static int KB_ATT_SIGN_INFORMATION_PHONEME = BeNavLibraryJNI.KB_ATT_SIGN_INFORMATION_PHONEME_get();
  public final static int KB_ATT_SLOVAK_PHONEME = BeNavLibraryJNI.KB_ATT_SLOVAK_PHONEME_get();
  public final static int KB_ATT_SLOVENIAN_PHONEME = BeNavLibraryJNI.KB_ATT_SLOVENIAN_PHONEME_get();
  public final static int KB_ATT_ALBANIAN_PHONEME = BeNavLibraryJNI.KB_ATT_ALBANIAN_PHONEME_get();
  public final static int KB_ATT_SWEDISH_PHONEME = BeNavLibraryJNI.KB_ATT_SWEDISH_PHONEME_get();
  public final static int KB_ATT_THAI_PHONEME = BeNavLibraryJNI.KB_ATT_THAI_PHONEME_get();
  public final static int KB_ATT_TURKISH_PHONEME = BeNavLibraryJNI.KB_ATT_TURKISH_PHONEME_get();
  public final static int KB_ATT_UKRAINIAN_PHONEME = BeNavLibraryJNI.KB_ATT_UKRAINIAN_PHONEME_get();
  public final static int KB_ATT_CHINESE_PHONEME = BeNavLibraryJNI.KB_ATT_CHINESE_PHONEME_get();
  /**
   * The KB_INFO_ fields are a third set of codes, separate from class and attribute codes. They
   * cover source, type, coordinates, provider, language, geocoding, street numbers, navigation,
   * encoding and country code.
   */
  public final static int KB_INFO_SOURCE = BeNavLibraryJNI.KB_INFO_SOURCE_get();
  public final static int KB_INFO_SVS_TYPE = BeNavLibraryJNI.KB_INFO_SVS_TYPE_get();
  public final static int KB_INFO_COORDINATES = BeNavLibraryJNI.KB_INFO_COORDINATES_get();
  public final static int KB_INFO_PROVIDER = BeNavLibraryJNI.KB_INFO_PROVIDER_get();
  public final static int KB_INFO_LANGUAGE = BeNavLibraryJNI.KB_INFO_LANGUAGE_get();
  public final static int KB_INFO_GEOCODING = BeNavLibraryJNI.KB_INFO_GEOCODING_get();
  public final static int KB_INFO_STREET_NUMBERS = BeNavLibraryJNI.KB_INFO_STREET_NUMBERS_get();
  public final static int KB_INFO_NAVIGATION = BeNavLibraryJNI.KB_INFO_NAVIGATION_get();
  public final static int KB_INFO_ENCODING = BeNavLibraryJNI.KB_INFO_ENCODING_get();
  public final static int KB_INFO_COUNTRY_CODE = BeNavLibraryJNI.KB_INFO_COUNTRY_CODE_get();
  /**
   * KB_MAX_ADDRESS_MATCHES is a limit read at run time. Any Java buffer sized to it is sized only
   * when allocated, after interface initialization has run.
   */
  public final static int KB_MAX_ADDRESS_MATCHES = BeNavLibraryJNI.KB_MAX_ADDRESS_MATCHES_get();
  /**
   * KB_TOLL_CAT_UNDEF is an int while KB_TOLL_CAT_YES and KB_TOLL_CAT_NO are chars. A char
   * compared with the int field is widened, so c == KB_TOLL_CAT_UNDEF compiles. Assigning
   * KB_TOLL_CAT_UNDEF to a char, however, needs an explicit cast, because the field is not a
   * constant expression and gets no implicit narrowing.
   */
  public final static int KB_TOLL_CAT_UNDEF = BeNavLibraryJNI.KB_TOLL_CAT_UNDEF_get();
  public final static char KB_TOLL_CAT_YES = BeNavLibraryJNI.KB_TOLL_CAT_YES_get();
  public final static char KB_TOLL_CAT_NO = BeNavLibraryJNI.KB_TOLL_CAT_NO_get();
  /**
   * KB_EARTH_RADIUS is an int and KB_MIN_ZOOM_SCALE is a double. Arithmetic mixing them promotes
   * to double, so a result stored back into an int needs a cast.
   */
  public final static int KB_EARTH_RADIUS = BeNavLibraryJNI.KB_EARTH_RADIUS_get();
  public final static double KB_MIN_ZOOM_SCALE = BeNavLibraryJNI.KB_MIN_ZOOM_SCALE_get();
  public final static int KB_MAX_X_ANGLE = BeNavLibraryJNI.KB_MAX_X_ANGLE_get();
  public final static int KB_CLIP_MARGIN = BeNavLibraryJNI.KB_CLIP_MARGIN_get();
  /**
   * KB_USE_XANGLE and KB_USE_ZANGLE are two separate ints. Nothing in this file relates them to
   * KB_MAX_X_ANGLE or to KBND_DEFAULT_XANGLE below.
   */
  public final static int KB_USE_XANGLE = BeNavLibraryJNI.KB_USE_XANGLE_get();
  public final static int KB_USE_ZANGLE = BeNavLibraryJNI.KB_USE_ZANGLE_get();
  /**
   * KB_FIX_POINT_FORMAT and the K_ fields carry a K_ prefix unlike the rest, but are read the same
   * way, through their own getters.
   */
  public final static int KB_FIX_POINT_FORMAT = BeNavLibraryJNI.KB_FIX_POINT_FORMAT_get();
  public final static int K_XFACTCOEF = BeNavLibraryJNI.K_XFACTCOEF_get();
  public final static int K_XFACTSHIFT = BeNavLibraryJNI.K_XFACTSHIFT_get();
  public final static int K_ANGLESHIFT = BeNavLibraryJNI.K_ANGLESHIFT_get();
  /**
   * The framework version repeats the SDK pattern of major, minor, revision, dotted String and
   * single number, each with its own getter, and has the same lack of any cross-check between the
   * forms.
   */
  public final static int KB_NAV_FRAMEWORK_VERSION_MAJOR = BeNavLibraryJNI.KB_NAV_FRAMEWORK_VERSION_MAJOR_get();
  public final static int KB_NAV_FRAMEWORK_VERSION_MINOR = BeNavLibraryJNI.KB_NAV_FRAMEWORK_VERSION_MINOR_get();
  public final static int KB_NAV_FRAMEWORK_VERSION_REVISION = BeNavLibraryJNI.KB_NAV_FRAMEWORK_VERSION_REVISION_get();
  public final static String KB_NAV_FRAMEWORK_VERSION_DOTTED = BeNavLibraryJNI.KB_NAV_FRAMEWORK_VERSION_DOTTED_get();
  public final static int KB_NAV_FRAMEWORK_VERSION_NUMBER = BeNavLibraryJNI.KB_NAV_FRAMEWORK_VERSION_NUMBER_get();
  /**
   * The license, voice, config, maps, location, save, radar, custom data and junction view names
   * are Strings taken from the native side. Nothing in this file joins them with a base directory,
   * so building a full path is left to the caller.
   */
  public final static String KB_LICENSE_FILE = BeNavLibraryJNI.KB_LICENSE_FILE_get();
  public final static String KB_LICENSE_INI_FILE = BeNavLibraryJNI.KB_LICENSE_INI_FILE_get();
  public final static String KBND_VOICES_DIR = BeNavLibraryJNI.KBND_VOICES_DIR_get();
  /**
   * B_MAX_FORMAT_LENGTH is a length limit read at run time, like KB_MAX_ADDRESS_MATCHES.
   */
  public final static int B_MAX_FORMAT_LENGTH = BeNavLibraryJNI.B_MAX_FORMAT_LENGTH_get();
  /**
   * Custom POI class ids have only a lower bound here, while dynamic and client POI ids each have
   * a MIN and a MAX. A range test on the latter two can compare against both fields, as in id >=
   * KB_CLASSID_CLIENT_POI_MIN && id <= KB_CLASSID_CLIENT_POI_MAX.
   */
  public final static int KB_CLASSID_CUSTOM_POI_MIN = BeNavLibraryJNI.KB_CLASSID_CUSTOM_POI_MIN_get();
  public final static int KB_CLASSID_DYNAMIC_POI_MIN = BeNavLibraryJNI.KB_CLASSID_DYNAMIC_POI_MIN_get();
  public final static int KB_CLASSID_DYNAMIC_POI_MAX = BeNavLibraryJNI.KB_CLASSID_DYNAMIC_POI_MAX_get();
  public final static int KB_CLASSID_CLIENT_POI_MIN = BeNavLibraryJNI.KB_CLASSID_CLIENT_POI_MIN_get();
  public final static int KB_CLASSID_CLIENT_POI_MAX = BeNavLibraryJNI.KB_CLASSID_CLIENT_POI_MAX_get();
  /**
   * KD_CLASSID_ADDRESS, KD_CLASSID_ITINERARY and KD_CLASSID_ITINERARY_VERSION use a KD_ prefix.
   * They are still plain ints from getters like the KB_ fields.
   */
  public final static int KD_CLASSID_ADDRESS = BeNavLibraryJNI.KD_CLASSID_ADDRESS_get();
  /**
   * The current address version and the address version attribute code are separate values. One
   * names a version and the other names the attribute that carries it, so the two should not be
   * compared with each other.
   */
  public final static int KB_CURRENT_ADDR_VERSION = BeNavLibraryJNI.KB_CURRENT_ADDR_VERSION_get();
  public final static int KB_ATT_ADDR_VERSION_CODE = BeNavLibraryJNI.KB_ATT_ADDR_VERSION_CODE_get();
  /**
   * Search and save limits follow: maximum countries, maximum items, maximum saved addresses and
   * the number of first items, plus two save kinds, last and favorite, as distinct ints.
   */
  public final static int KB_MAX_COUNTRY_SEARCH = BeNavLibraryJNI.KB_MAX_COUNTRY_SEARCH_get();
  public final static int KB_MAX_SEARCH_ITEMS = BeNavLibraryJNI.KB_MAX_SEARCH_ITEMS_get();
  public final static int KB_MAX_SAVED_ADDR = BeNavLibraryJNI.KB_MAX_SAVED_ADDR_get();
  public final static int KB_NB_FIRST_ITEMS = BeNavLibraryJNI.KB_NB_FIRST_ITEMS_get();
  public final static int KB_SAVE_LAST = BeNavLibraryJNI.KB_SAVE_LAST_get();
  public final static int KB_SAVE_FAVORITE = BeNavLibraryJNI.KB_SAVE_FAVORITE_get();
  /**
   * The itinerary fields parallel the address ones: a current version, a class id with its version
   * id, and attribute codes for count, version, string and number.
   */
  public final static int KB_CURRENT_ITI_VERSION = BeNavLibraryJNI.KB_CURRENT_ITI_VERSION_get();
  public final static int KD_CLASSID_ITINERARY = BeNavLibraryJNI.KD_CLASSID_ITINERARY_get();
  public final static int KD_CLASSID_ITINERARY_VERSION = BeNavLibraryJNI.KD_CLASSID_ITINERARY_VERSION_get();
  public final static int KB_ATT_ITI_NB_ATT = BeNavLibraryJNI.KB_ATT_ITI_NB_ATT_get();
  public final static int KB_ATT_ITI_VERSION_CODE = BeNavLibraryJNI.KB_ATT_ITI_VERSION_CODE_get();
  public final static int KB_ATT_ITI_STRING_CODE = BeNavLibraryJNI.KB_ATT_ITI_STRING_CODE_get();
  public final static int KB_ATT_ITI_NUMBER_CODE = BeNavLibraryJNI.KB_ATT_ITI_NUMBER_CODE_get();
  /**
   * The KBND_ defaults mix types. The X angle, the speed bounds and KBND_NB_SPEED_POND are ints,
   * while the scales and the two auto factors are doubles, so assigning a double default to an int
   * needs a cast.
   */
  public final static int KBND_DEFAULT_XANGLE = BeNavLibraryJNI.KBND_DEFAULT_XANGLE_get();
  public final static double KBND_DEFAULT_SCALE = BeNavLibraryJNI.KBND_DEFAULT_SCALE_get();
  public final static double KBND_DEFAULT_2D_SCALE = BeNavLibraryJNI.KBND_DEFAULT_2D_SCALE_get();
  public final static double KBND_AUTO_MAX_SCALE_FACT = BeNavLibraryJNI.KBND_AUTO_MAX_SCALE_FACT_get();
  public final static double KBND_AUTO_MIN_ANGLE_FACT = BeNavLibraryJNI.KBND_AUTO_MIN_ANGLE_FACT_get();
  public final static int KBND_AUTO_MIN_SPEED = BeNavLibraryJNI.KBND_AUTO_MIN_SPEED_get();
  public final static int KBND_AUTO_MAX_SPEED = BeNavLibraryJNI.KBND_AUTO_MAX_SPEED_get();
  public final static int KBND_NB_SPEED_POND = BeNavLibraryJNI.KBND_NB_SPEED_POND_get();
  /**
   * KBND_SETTINGS_POILIST_LAYER and KBND_SETTINGS_POILIST_ITEM are two separate ints from their
   * own getters.
   */
  public final static int KBND_SETTINGS_POILIST_LAYER = BeNavLibraryJNI.KBND_SETTINGS_POILIST_LAYER_get();
  public final static int KBND_SETTINGS_POILIST_ITEM = BeNavLibraryJNI.KBND_SETTINGS_POILIST_ITEM_get();
  /**
   * KB_CONFIG_FILE_NAME and KB_BINARY_CONFIG_FILE_NAME are two separate names. Code that reads
   * configuration has to choose which of the two it opens.
   */
  public final static String KB_CONFIG_FILE_NAME = BeNavLibraryJNI.KB_CONFIG_FILE_NAME_get();
  public final static String KB_BINARY_CONFIG_FILE_NAME = BeNavLibraryJNI.KB_BINARY_CONFIG_FILE_NAME_get();
  /**
   * The default traffic polling interval and radius are ints from the native side. Any unit
   * conversion they need happens in the code that uses them, not here.
   */
  public final static int KB_GET_TRAFFIC_DEFAULT_POOLING_INTERVAL = BeNavLibraryJNI.KB_GET_TRAFFIC_DEFAULT_POOLING_INTERVAL_get();
  public final static int KB_GET_TRAFFIC_DEFAULT_RADIUS = BeNavLibraryJNI.KB_GET_TRAFFIC_DEFAULT_RADIUS_get();
  /**
   * KBND_UNLOCK_KEY is a String fetched once at initialization, like the other Strings. It is then
   * shared through this public field with every class that can see the interface.
   */
  public final static String KBND_UNLOCK_KEY = BeNavLibraryJNI.KBND_UNLOCK_KEY_get();
  /**
   * Unlike the SDK and framework versions, the RNC and BeNav library versions have no
   * single-number field, only major, minor, revision and dotted forms. Code that compares these
   * versions numerically has to combine the three ints itself.
   */
  public final static int KB_RNC_VERSION_MAJOR = BeNavLibraryJNI.KB_RNC_VERSION_MAJOR_get();
  public final static int KB_RNC_VERSION_MINOR = BeNavLibraryJNI.KB_RNC_VERSION_MINOR_get();
  public final static int KB_RNC_VERSION_REVISION = BeNavLibraryJNI.KB_RNC_VERSION_REVISION_get();
  public final static String KB_RNC_VERSION_DOTTED = BeNavLibraryJNI.KB_RNC_VERSION_DOTTED_get();
  public final static int KB_BENAV_LIBRARY_VERSION_MAJOR = BeNavLibraryJNI.KB_BENAV_LIBRARY_VERSION_MAJOR_get();
  public final static int KB_BENAV_LIBRARY_VERSION_MINOR = BeNavLibraryJNI.KB_BENAV_LIBRARY_VERSION_MINOR_get();
  public final static int KB_BENAV_LIBRARY_VERSION_REVISION = BeNavLibraryJNI.KB_BENAV_LIBRARY_VERSION_REVISION_get();
  public final static String KB_BENAV_LIBRARY_VERSION_DOTTED = BeNavLibraryJNI.KB_BENAV_LIBRARY_VERSION_DOTTED_get();
  /**
   * MAX_PATH is an int limit and the directory names after it are Strings, all read at run time. A
   * check that a built path fits within MAX_PATH has to measure the final string, since this file
   * builds none.
   */
  public final static int MAX_PATH = BeNavLibraryJNI.MAX_PATH_get();
  public final static String KB_MAPS_DIR = BeNavLibraryJNI.KB_MAPS_DIR_get();
  public final static String KB_LOC_DIR = BeNavLibraryJNI.KB_LOC_DIR_get();
  public final static String KB_SAVE_FILE_PATH = BeNavLibraryJNI.KB_SAVE_FILE_PATH_get();
  /**
   * KBND_RADAR_KEY is a String next to the radar directory name, shared like KBND_UNLOCK_KEY
   * through a public field.
   */
  public final static String KBND_RADAR_DIR = BeNavLibraryJNI.KBND_RADAR_DIR_get();
  public final static String KBND_RADAR_KEY = BeNavLibraryJNI.KBND_RADAR_KEY_get();
  public final static String KBND_CUSTOMDATA_DIR = BeNavLibraryJNI.KBND_CUSTOMDATA_DIR_get();
  public final static String KBND_JUNCTION_VIEW_DIR = BeNavLibraryJNI.KBND_JUNCTION_VIEW_DIR_get();
  /**
   * KB_SVS_CACHE_SIZE is the last field and, like every field above it, is fetched from its own
   * getter when the interface initializes.
   */
  public final static int KB_SVS_CACHE_SIZE = BeNavLibraryJNI.KB_SVS_CACHE_SIZE_get();
}

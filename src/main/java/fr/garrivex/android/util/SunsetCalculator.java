package fr.garrivex.android.util;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.util.Calendar;
import java.util.Date;

/**
 * Util methods for calculating Sun status
 */
public class SunsetCalculator {


    /**
     *
     * Is it day or night in the location ?
     *
     * @param latitude  Ex: 34.989078965
     * @param longitude Ex: -6.444568771
     * @return true if day, false if night
     */
    public static boolean isItDayInLocation(String latitude, String longitude) {

        com.luckycatlabs.sunrisesunset.dto.Location location = new Location(latitude, longitude);
        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, "Europe/Paris");

        Calendar sunsetCalendar = calculator.getOfficialSunsetCalendarForDate(Calendar.getInstance());
        Calendar sunriseCalendar = calculator.getOfficialSunriseCalendarForDate(Calendar.getInstance());

        Date currentDate=Calendar.getInstance().getTime();

        if (currentDate.before(sunsetCalendar.getTime()) && currentDate.after(sunriseCalendar.getTime()))
            return true;
        else
            return false;



    }

    /**
     * Sunset in the time
     * @param latitude  Ex: 34.989078965
     * @param longitude Ex: -6.444568771
     * @return the calendar of the sunset
     */
    public static Calendar getOfficialSunsetCalendar(String latitude, String longitude) {
        Location location = new Location(latitude, longitude);
        SunriseSunsetCalculator calculator;
        calculator =  new SunriseSunsetCalculator(location, "Europe/Paris");
        Calendar sunsetCalendar = calculator.getOfficialSunsetCalendarForDate(Calendar.getInstance());

        return sunsetCalendar;
    }

    /**
     * Sunrise the time
     * @param latitude  Ex: 34.989078965
     * @param longitude Ex: -6.444568771
     * @return the calendar of the sunrise
     */
    public static Calendar getOfficialSunriseCalendar(String latitude, String longitude) {

        com.luckycatlabs.sunrisesunset.dto.Location location = new Location(latitude, longitude);
       SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, "Europe/Paris");



        Calendar sunriseCalendar = calculator.getOfficialSunriseCalendarForDate(Calendar.getInstance());

        return sunriseCalendar;
    }
}

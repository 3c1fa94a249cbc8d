package fr.garrivex.libdroid_geotransdial.manager;

public class UpdateMissionTask {
}

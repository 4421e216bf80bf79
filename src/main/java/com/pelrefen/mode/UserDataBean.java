package com.pelrefen.mode;

/**
 * One flight record: when and where it was flown, how far, how high and how fast, and for how
 * long. Distances are in metres and the speed in metres per second.
 */
public class UserDataBean {
    private String date;
    private String time;
    private String location;
    private int mileage;
    private int altitude;
    private int speed;
    private String duration;

    public UserDataBean(String date, String time, String location, int mileage, int altitude, int speed, String duration) {
        this.date = date;
        this.time = time;
        this.location = location;
        this.mileage = mileage;
        this.altitude = altitude;
        this.speed = speed;
        this.duration = duration;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getLocation() {
        return location;
    }

    public int getMileage() {
        return mileage;
    }

    public int getAltitude() {
        return altitude;
    }

    public int getSpeed() {
        return speed;
    }

    public String getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "UserDataBean{date='" + date + "', time='" + time + "', location='" + location
                + "', mileage=" + mileage + ", altitude=" + altitude + ", speed=" + speed
                + ", duration='" + duration + "'}";
    }
}

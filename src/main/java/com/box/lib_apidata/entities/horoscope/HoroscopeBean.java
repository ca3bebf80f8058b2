package com.box.lib_apidata.entities.horoscope;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class HoroscopeBean {

    @Id(autoincrement = true)
    private Long id;
    private String sunSign;
    private String day;
    private String description;

    @Generated(hash = 2083594495)
    public HoroscopeBean(Long id, String sunSign, String day, String description) {
        this.id = id;
        this.sunSign = sunSign;
        this.day = day;
        this.description = description;
    }

    @Generated(hash = 758603150)
    public HoroscopeBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSunSign() {
        return sunSign;
    }

    public void setSunSign(String sunSign) {
        this.sunSign = sunSign;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

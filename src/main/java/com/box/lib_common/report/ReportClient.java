/*
 * Builds report clients and sends analytics events through KSReportRepository, each send running
 * on an io thread with its outcome dropped. A caller either fills a Builder, calls build(context)
 * and then send() or report(), which copies the stored fields into a LogBean, or calls one of the
 * per-event methods, which pass their arguments straight to a repository call and ignore the
 * stored fields. Many public methods only forward to a shared send method that adds fixed values
 * such as tempid "1". The toast flag from enableToast matters only to the two push sends that show
 * the act as a toast.
 */
package com.box.lib_common.report;

import android.content.Context;

import com.box.lib_apidata.entities.LogBean;
import com.box.lib_apidata.entities.PushData;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.KSReportRepository;
import com.box.lib_common.utils.AppUtils;
import com.box.lib_common.utils.ToastUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportClient {


    /**
     * Application context from the constructor; besides creating the repository, it is used only
     * for the push toasts.
     */
    private Context context;
    /**
     * Created once per client; every send method subscribes to one of its calls.
     */
    private KSReportRepository repository;
    /**
     * Set from Builder.enableToast; read only by sendPushClickLog and sendPushLogWithToast.
     */
    private boolean showToast;

    /**
     * Event fields copied from the builder at construction and read only by sendBeanLog; the
     * per-event send methods take their values as arguments instead.
     */
    private String act;
    private String country;
    private String city;
    private String lat;
    private String lon;
    private String from; //一级场景
    private String serviceState;
    private String tempid;//模板id
    private String pos; //二级场景
    private long duration;
    private String fromid;
    private String atype;
    private String linkPath;
    private String channelUrl;
    private String succStatus;


    /**
     * Collects event fields through chained setters that each return the builder; build copies
     * them once, so setting a field after build leaves an already built client unchanged. country,
     * city, lat, lon and channelUrl have no setter here, so sendBeanLog sends them as null.
     */
    public static final class Builder {
        private String act;
        private String country;
        private String city;
        private String lat;
        private String lon;
        private String from; //一级场景
        private String serviceState;
        private String tempid;//模板id
        private String pos; //二级场景
        /**
         * Stays 0 unless setDuration is called; sendBeanLog sends it as is.
         */
        private long duration;
        private String fromid;
        private String atype;
        private String linkPath;
        private String channelUrl;
        private String succStatus;

        /**
         * Becomes the client's showToast; false unless enableToast is called.
         */
        private boolean toastEnabled;

        public Builder setAct(String act) {
            this.act = act;
            return this;
        }

        public Builder setAtype(String atype) {
            this.atype = atype;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setLinkPath(String linkPath) {
            this.linkPath = linkPath;
            return this;
        }

        public Builder setPos(String pos) {
            this.pos = pos;
            return this;
        }

        public Builder setServiceState(String serviceState) {
            this.serviceState = serviceState;
            return this;
        }

        public Builder setFromid(String fromid) {
            this.fromid = fromid;
            return this;
        }

        /*
         * The act under the names the callers give it, and the label and pid that the event log
         * carries in its tempid and fromid.
         */
        public Builder setAction(String action) {
            return setAct(action);
        }

        public Builder setEventName(String eventName) {
            return setAct(eventName);
        }

        public Builder setLabel(String label) {
            return setTempid(label);
        }

        public Builder setPid(String pid) {
            return setFromid(pid);
        }

        public Builder setSuccStatus(String succStatus) {
            this.succStatus = succStatus;
            return this;
        }

        public Builder setTempid(String tempid) {
            this.tempid = tempid;
            return this;
        }

        public Builder enableToast() {
            this.toastEnabled = true;
            return this;
        }

        /**
         * Needs a non-null context, since getApplicationContext is called on it first.
         * AppUtils.init runs on every build, with the application context and null, before the
         * client is created.
         */
        public ReportClient build(Context context) {
            AppUtils.init(context.getApplicationContext(), null);
            return new ReportClient(context, toastEnabled, this);
        }
    }


    /**
     * An unbuilt client, only for {@code new ReportClient().with(context)}.
     */
    public ReportClient() {
    }

    /**
     * A client built for the context, as {@code new Builder().build(context)} gives.
     */
    public ReportClient with(Context context) {
        // Ignores this instance and returns a fresh client with empty event fields and toasts off,
        // so the caller must use the returned client in place of the receiver.
        return new Builder().build(context);
    }

    /*
     * The log calls name the send methods below by what they log: an action, an action with a
     * value, with a detail and a value, with three extras, or a popup event.
     */
    public void logAction(String act) {
        sendSimpleLog(act);
    }

    public void sendClickLog(String act) {
        sendSimpleLog(act);
    }

    /**
     * The value reaches sendUserOpenLog as its linkPath, so it is sent with the fixed type
     * "user_open".
     */
    public void logActionValue(String act, String value) {
        sendUserOpenLog(act, value);
    }

    public void report(String act, String value) {
        sendUserOpenLog(act, value);
    }

    public void logActionDetail(String act, String detail, String value) {
        // detail fills the second slot of sendDurationLog, the slot sendTimedLog fills with
        // adType.
        sendTrailingDurationLog(act, detail, value);
    }

    public void logEvent(String act, String id, String value) {
        sendTrailingDurationLog(act, id, value);
    }

    public void logActionExtra(String act, String tempid, String pos, String value) {
        // Forwards all four arguments unchanged; tempid lands in the second repository slot, not
        // the tempid slot.
        sendDurationLogNoValue(act, tempid, pos, value);
    }

    public void logActionDuration(String act, long duration) {
        // Sent with tempid "1" and an empty type, from, pos and value; the duration passes through
        // unchanged.
        sendDuration(act, duration);
    }

    public void logDeepLinkAction(String act, String linkPath, String channelUrl, String succStatus, String country, String city) {
        sendDeepLinkLog(act, linkPath, channelUrl, succStatus, country, city);
    }

    /**
     * Sends the log the builder described, as sendBeanLog does.
     */
    public void send() {
        sendBeanLog();
    }

    /**
     * Same as send(); the two-argument report sends a user_open log instead.
     */
    public void report() {
        sendBeanLog();
    }

    public void sendDeepLinkLog(String act, String linkPath, String channelUrl, String succStatus, String country, String city) {
        // Like every send here, it subscribes on an io thread and observes on the main thread, and
        // both callbacks are empty, so the caller learns nothing of success or failure and the
        // call returns before the request runs.
        repository.deepLinkSendLog(act, linkPath, channelUrl, succStatus, country, city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }
                    @Override
                    protected void onFailure(Exception e) {
                    }

                });
    }

    public void sendPushClickLog(String act, String channel, String tempid, String country, String city, String linktype) {
        // Shows the act as a short toast before sending, only when the builder called enableToast.
        if (showToast) {
            ToastUtils.showShortBottom(context, act);
        }

        repository.pushClickLog(act, channel, tempid, country, city, linktype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }
                    @Override
                    protected void onFailure(Exception e) {
                    }

                });
    }

    public void requestPushData(String linkPath) {
        // The returned PushData reaches onResponse and is dropped, so this call has no visible
        // result.
        repository.pushData(linkPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<PushData>() {
                    @Override
                    protected void onResponse(PushData data) {
                    }
                    @Override
                    protected void onFailure(Exception e) {
                    }

                });
    }

    public void sendPushLog(String act, String channel, String country) {
        repository.pushSendLog(act, channel, country)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }

                });
    }

    public void sendPushLogWithToast(String act, String channel, String country, String linkPath, String from) {
        if (showToast) {
            ToastUtils.showShortBottom(context, act);
        }

        // Same toast rule as sendPushClickLog, then sends through pushSendLog2, which also takes
        // linkPath and from.
        repository.pushSendLog2(act, channel, country, linkPath, from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }

                });
    }

    /**
     * 发送日志
     */
    public void sendBeanLog() {
        // Copies every stored field, including those left null or 0, into one LogBean and sends it
        // through the single-argument sendLog overload.
        LogBean log = new LogBean();
        log.setAct(act);
        log.setAtype(atype);
        log.setChannelUrl(channelUrl);
        log.setCity(city);
        log.setCountry(country);
        log.setDuration(duration);
        log.setFrom(from);
        log.setFromid(fromid);
        log.setLat(lat);
        log.setLinkPath(linkPath);
        log.setLon(lon);
        log.setPos(pos);
        log.setServiceState(serviceState);
        log.setSuccStatus(succStatus);
        log.setTempid(tempid);
        repository.sendLog(log)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }

                });
    }

    public void sendSimpleLog(String act) {
        // Uses the five-argument sendLog with an empty type, tempid "1" and empty fourth and fifth
        // values; sendTypedLog shows the second and third slots are adType and tempid.
        repository.sendLog(act, "", "1", "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }

                });
    }

    public void sendDuration(String act, long duration) {
        repository.sendDurationLog(act, "", "1", "", "", duration, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }

                });
    }


    /**
     * 用户打开app发送
     */
    public void sendUserOpenLog(String act, String linkPath) {
        // The type is fixed to "user_open" and linkPath fills the fifth slot, e.g.
        // logActionValue("open", "home") sends act open, type user_open, tempid 1, an empty fourth
        // value and home.
        repository.sendLog(act, "user_open", "1", "", linkPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }

                });
    }

    public void sendTypedLog(String act, String adType, String tempid) {
        // Fills the type and tempid slots from the arguments and leaves the last two empty.
        repository.sendLog(act, adType, tempid, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }

                });
    }

    public void sendTimedLog(String act, String adType, String tempid, String from, long duration) {
        // ReportChecks.onPagePause calls this with act page_stay, type activity or fragment,
        // tempid "1", the page name as from and the milliseconds shown; the fifth and last slots
        // stay empty.
        repository.sendDurationLog(act, adType, tempid, from, "", duration, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }

                });
    }

    public void sendTrailingDurationLog(String act, String adType, String value) {
        // Passes tempid "1" and -1L as the duration, with adType second and value in the last
        // slot.
        repository.sendDurationLog(act, adType, "1", "", "", -1L, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }

                });
    }

    public void sendDurationLogNoValue(String act, String tempid, String pos, String value) {
        // Unlike the other sends, it observes on an io thread rather than the main thread. tempid
        // fills the second slot while the tempid slot gets "1", pos the fifth and value the last,
        // with duration -1L.
        repository.sendDurationLog(act, tempid, "1", "", pos, -1L, value)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }

                });
    }


    public void sendLogWithDuration(String act, String tempid, long duration, String from) {
        // tempid fills the second slot and from the last slot, while the fourth slot, which
        // sendTimedLog fills with from, stays empty.
        repository.sendDurationLog(act, tempid, "1", "", "", duration, from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }

                });
    }


    /**
     * Private, so clients come only from Builder.build; it keeps the application context rather
     * than the one passed in, so a client never holds an activity.
     */
    private ReportClient(Context context, boolean showToast, Builder builder) {
        this.context = context.getApplicationContext();
        repository = new KSReportRepository(this.context);
        this.showToast = showToast;
        this.act = builder.act;
        this.country = builder.country;
        this.city = builder.city;
        this.lat = builder.lat;
        this.lon = builder.lon;
        this.from = builder.from;
        this.serviceState = builder.serviceState;
        this.tempid = builder.tempid;
        this.pos = builder.pos;
        this.duration = builder.duration;
        this.fromid = builder.fromid;
        this.atype = builder.atype;
        this.linkPath = builder.linkPath;
        this.channelUrl = builder.channelUrl;
        this.succStatus = builder.succStatus;
    }
}

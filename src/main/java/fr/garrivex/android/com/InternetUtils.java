package fr.garrivex.android.com;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

public class InternetUtils{

  /**
   * Replays the latest status to each new subscriber, but emits nothing until the first
   * connectivity event arrives.
   */
  private static BehaviorSubject<Boolean> observable = BehaviorSubject.create();
  private static Context context;

  public static void init(Context appContext) {
    context = appContext;
    ReactiveNetwork.observeNetworkConnectivity(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(connectivity -> connectivity.state() == NetworkInfo.State.CONNECTED)
            .concatMap(aBoolean -> {
              Observable<Boolean> just = Observable.just(aBoolean);
              // "Connected" is held back 5 s while "disconnected" passes at once. Because
              // concatMap keeps order, a disconnect arriving during that wait is emitted only
              // after the delayed connect.
              return aBoolean ? just.delay(5, TimeUnit.SECONDS) : just;
            })
            .subscribe(observable)
    ;
  }

  public static Observable<Boolean> getStatusObservable() {
    return observable;
  }

  public static boolean isConnected() {
    // init must have been called first; isConnected throws until then.
    if (context == null) throw new IllegalStateException("InternetUtils is not initiated");
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
    return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
  }

}

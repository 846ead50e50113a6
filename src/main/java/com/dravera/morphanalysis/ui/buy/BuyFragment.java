/*
 * Shows the purchase screen: a button that asks the host, through the listener captured in
 * onAttach, to start the ad-free purchase, or a message shown instead of it. Which of the two is
 * visible, the message text and the button label are read from the shared AppSingleton preferences
 * in updateState, which runs on every onResume, so changes made elsewhere appear when the screen
 * returns.
 */
package com.dravera.morphanalysis.ui.buy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.buy.BuyViewModel;
import app.util.LogListener;
import app.dict.AppSingleton;
import util.StringUtils;
import app.util.AppUtils;

import com.dravera.morphanalysis.R;

/**
 * Экран "Покупка"
 */
public class BuyFragment extends Fragment
{
  private Button premiumButton;
  private TextView messageView;


  /**
   * Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g. upon screen orientation changes).
   */
  public BuyFragment() {
  }



  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    BuyViewModel viewModel = new ViewModelProvider(this).get(BuyViewModel.class);
    View rootView = inflater.inflate(R.layout.fragment_buy, container, false);

    premiumButton = rootView.findViewById(R.id.bPremium);
    premiumButton.setOnClickListener((View view) -> {
      if (listener != null) {
        listener.onBuyAdFree();
      }
    });

    messageView = rootView.findViewById(R.id.tvMessage);

    return rootView;
  }

  /**
   * Needs onCreateView to have run, since both views are used without null checks; onResume
   * guarantees this. Exactly one of the button and the message is visible. With the purchase
   * hidden, a blank ad-free SKU token selects the "not available" text and any other token the
   * "already enabled" text.
   */
  public void updateState() {
    AppSingleton appSingleton = AppSingleton.getInstance();
    boolean showBuy = appSingleton.getPreferences().isShowPremiumButton();
    String sku2 = appSingleton.getPreferences().getSkuWithoutAdToken();

    premiumButton.setVisibility(AppUtils.toVisibility(showBuy));
    messageView.setVisibility(AppUtils.toVisibility(!showBuy));

    if (!showBuy) {
      // скрыта покупка
      if (StringUtils.isBlank(sku2)) {
        messageView.setText("Опция не доступна");
      }
      else {
        messageView.setText("Опция уже подключена");
      }
    }

    // переопределение текста для кнопки
    if (StringUtils.isNotBlank(appSingleton.getPreferences().getPendingText())) {
      // A non-blank pending text replaces the button label; a blank one leaves whatever label the
      // button already has.
      premiumButton.setText(appSingleton.getPreferences().getPendingText());
    }
  }


  @Override
  public void onResume() {
    super.onResume();

    updateState();
  }



  public LogListener listener;


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    try {
      listener = (LogListener)context;
    }
    catch (ClassCastException ccx) {
      throw new ClassCastException(context.toString() + " должен реализовывать интерфейс OnMainFragmentListener");
    }
  }
}

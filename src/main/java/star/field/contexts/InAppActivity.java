/*
 * Provides a base activity that unlocks the paid version when billing reports the product. When a
 * purchase update contains InappHandler.SKU, or simulatePurchase is called, it writes
 * PREFERENCE_PAID as true, sets the static MainMenuActivity.paid and starts MainMenuActivity. Both
 * paths return at once if the app is already paid.
 */
package star.field.contexts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.biswagames.libiap.billing.InappHandler;
import com.biswagames.libiap.billing.PurchaseListener;

import java.util.List;

public class InAppActivity extends AppCompatActivity implements PurchaseListener, IBaseActivity
{
    public InappHandler inappHandler;

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases)
    {
        if(MainMenuActivity.paid)
            return;

        for(Purchase purchase : purchases)
        {
            if(purchase.getSku().equals(InappHandler.SKU))
            {
                // Mode 0 is Context.MODE_PRIVATE; apply writes in the background, while the static
                // paid flag takes effect immediately.
                SharedPreferences.Editor editor = getSharedPreferences("3dsdfdsfsdsjklejkls33", 0).edit();

                editor.putBoolean("PREFERENCE_PAID", true);
                editor.apply();

                MainMenuActivity.paid = true;

                Intent i = new Intent(this, MainMenuActivity.class);
                startActivity(i);
            }
        }
    }

    @Override
    public void simulatePurchase()
    {
        if(MainMenuActivity.paid)
            return;

        SharedPreferences.Editor editor = getSharedPreferences("3dsdfdsfsdsjklejkls33", 0).edit();

        editor.putBoolean("PREFERENCE_PAID", true);
        editor.apply();

        MainMenuActivity.paid = true;

        Intent i = new Intent(this, MainMenuActivity.class);
        startActivity(i);
    }

    @Override
    public void onBillingClientSetupFinished()
    {

    }

    @Override
    public Context getContext()
    {
        // The activity itself serves as the Context for the billing library.
        return this;
    }
}

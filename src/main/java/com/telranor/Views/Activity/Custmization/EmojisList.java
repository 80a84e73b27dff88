/*
 * Shows a list of sticker packs and, once a pack is tapped, a three-column grid of that pack's
 * drawables, with a native banner ad in a container on the screen. onCreate builds the nine pack
 * cards, resolves each pack's drawable ids by name, and wires a click listener that picks the
 * matching id list, swaps the grid adapter and flips visibility from the list to the grid. The
 * back button and the system back key switch the screen back to the list. The last tapped position
 * is kept in selectedPosition: the click handler reads the PreferenceStore entry under that
 * position to decide whether to show the purchase button, and onProductPurchased writes "1" under
 * the same key.
 */
package com.telranor.Views.Activity.Custmization;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.telranor.R;
import com.telranor.adapters.EmojiAdapter;
import com.telranor.adapters.StickerAdapter;
import com.telranor.data.PreferenceStore;
import com.telranor.model.CardItem;
import com.telranor.Utils.GridSpacingDecoration;
import com.telranor.Utils.RecyclerItemClickListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EmojisList extends AppCompatActivity implements BillingProcessor.IBillingHandler, NativeAdListener {
    RecyclerView emojiGrid;
    StickerAdapter gridAdapter;
    RecyclerView categoryList;
    ArrayList<CardItem> products;
    BillingProcessor billingHelper;
    PreferenceStore purchaseManager;
    ImageView backButton;
    View progressView;
    FloatingActionButton purchaseButton;
    List<Integer> emojiIdsA;
    List<Integer> emojiIdsB;
    List<Integer> emojiIdsC;
    List<Integer> emojiIdsD;
    List<Integer> emojiIdsE;
    List<Integer> emojiIdsF;
    List<Integer> emojiIdsG;
    List<Integer> emojiIdsH;
    List<Integer> emojiIdsI;
    /**
     * The column count is passed both to the GridLayoutManager and to GridSpacingDecoration, so
     * both must use the same value.
     */
    int spanCount = 3;
    int spacing = 10;
    /**
     * The last tapped pack position. It also becomes the purchase key in onProductPurchased; it
     * starts at 0, so the first grid is built for position 0.
     */
    int selectedPosition;
    private RelativeLayout nativeAdContainer;
    private View nativeAdView;
    private NativeBannerAd nativeAd;

    /**
     * Calls unregisterView first so the ad can be bound again to the newly inflated layout. Each
     * call inflates a fresh ad layout, adds it to the container and binds the ad's text to it.
     */
    private void populateNativeAd(NativeBannerAd ad) {
        ad.unregisterView();
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        nativeAdView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_bannerad, nativeAdContainer, false);
        // Add the inflated ad layout to the native ad container
        nativeAdContainer.addView(nativeAdView);
        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, ad, true);
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Only the call-to-action button is registered as clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // The icon view is passed separately so the SDK draws the ad icon there, and the list
        // limits the tappable area to the call-to-action button.
        ad.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }
    // Resolves the drawables named prefix0..prefixN into the list of the given category
    private void loadEmojiIds(String drawablePrefix,int drawableLimit,int chunk){
        // Only chunk values 1 to 9 do anything; any other value leaves every list unchanged. Each
        // case replaces its list with a new one, so calling it again for the same chunk drops the
        // old ids.
        switch (chunk){
            case 1:
                emojiIdsA=new ArrayList<>();
                // The upper bound is inclusive: prefix "a" with limit 33 yields a0 to a33, which
                // is 34 ids. getIdentifier returns 0 for a name with no drawable, so a gap in the
                // numbering adds a 0 entry instead of being skipped.
                for(int x=0;x<=drawableLimit;x++) {
                    emojiIdsA.add(getDrawableId(drawablePrefix+x));
                }
                break;
            case 2:
                emojiIdsB=new ArrayList<>();
                for(int x=0;x<=drawableLimit;x++) {
                    emojiIdsB.add(getDrawableId(drawablePrefix+x));
                }
                break;
            case 3:
                emojiIdsC=new ArrayList<>();
                for(int x=0;x<=drawableLimit;x++) {
                    emojiIdsC.add(getDrawableId(drawablePrefix+x));
                }
                break;
            case 4:
                emojiIdsD=new ArrayList<>();
                for(int x=0;x<=drawableLimit;x++) {
                    emojiIdsD.add(getDrawableId(drawablePrefix+x));
                }
                break;
            case 5:
                emojiIdsE=new ArrayList<>();
                for(int x=0;x<=drawableLimit;x++) {
                    emojiIdsE.add(getDrawableId(drawablePrefix+x));
                }
                break;
            case 6:
                emojiIdsF=new ArrayList<>();
                for(int x=0;x<=drawableLimit;x++) {
                    emojiIdsF.add(getDrawableId(drawablePrefix+x));
                }
                break;
            case 7:
                emojiIdsG=new ArrayList<>();
                for(int x=0;x<=drawableLimit;x++) {
                    emojiIdsG.add(getDrawableId(drawablePrefix+x));
                }
                break;
            case 8:
                emojiIdsH=new ArrayList<>();
                for(int x=0;x<=drawableLimit;x++) {
                    emojiIdsH.add(getDrawableId(drawablePrefix+x));
                }
                break;
            case 9:
                emojiIdsI=new ArrayList<>();
                for(int x=0;x<=drawableLimit;x++) {
                    emojiIdsI.add(getDrawableId(drawablePrefix+x));
                }
                break;
        }
    }
    /**
     * Appends nine cards in a fixed order, and that order defines positions 0 to 8 for the click
     * switch and the purchase keys. Each card image is the first drawable of the matching pack's
     * prefix, for example f0 for position 3, whose list is filled from prefix "f". The products
     * list must already exist, as set up in onCreate.
     */
    private void loadProducts()
    {
        CardItem item1=new CardItem();
        item1.setTitle("Dog's World");
        item1.setPrice("Free");
        // Only this first card is priced "Free", and position 0 is also the only case in the click
        // switch that never shows the purchase button.
        item1.setImage(R.drawable.a0);
        products.add(item1);

        item1=new CardItem();
        item1.setTitle("King Heart");
        item1.setPrice("$1.99");
        item1.setImage(R.drawable.b27);
        products.add(item1);

        item1=new CardItem();
        item1.setTitle("Doll");
        item1.setPrice("$1.99");
        item1.setImage(R.drawable.c0);
        products.add(item1);

        item1=new CardItem();
        item1.setTitle("Mermaid");
        item1.setPrice("$1.99");
        item1.setImage(R.drawable.f0);
        products.add(item1);

        item1=new CardItem();
        item1.setTitle("Mickey Mouse");
        item1.setPrice("$1.99");
        item1.setImage(R.drawable.g0);
        products.add(item1);

        item1=new CardItem();
        item1.setTitle("Mickey Mouse");
        item1.setPrice("$1.99");
        item1.setImage(R.drawable.h0);
        products.add(item1);

        item1=new CardItem();
        item1.setPrice("$1.99");
        item1.setTitle("Cinderella");
        item1.setImage(R.drawable.j0);
        products.add(item1);

        item1=new CardItem();
        item1.setPrice("$1.99");
        item1.setTitle("Cinderella");
        item1.setImage(R.drawable.k0);
        products.add(item1);

        item1=new CardItem();
        item1.setTitle("Madrid");
        item1.setPrice("$1.99");
        item1.setImage(R.drawable.l0);
        products.add(item1);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to every view
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Creates the banner from the placement id in the string resources. Its own anonymous listener
     * fills the ad layout once the ad loads, so the activity-level onAdLoaded is not the one
     * registered here.
     */
    private void loadNativeAd() {
        nativeAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void a(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void c(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The identity check ignores load callbacks for any ad object other than the
                // current field value.
                if (nativeAd != null && nativeAd == ad) {
                    populateNativeAd(nativeAd);
                }
            }
        });

        nativeAd.loadAd();

    }

    /**
     * Looks a drawable up by its name in this package; the result is 0 when no drawable has that
     * name.
     */
    public int getDrawableId(String drawableName) {
        return getResources().getIdentifier(drawableName, "drawable", getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before loadNativeAd, because the ad callback looks up the
        // banner container with findViewById.
        setContentView(R.layout.activity_emojis_list);
        loadNativeAd();
        progressView = findViewById(R.id.pg);
        // The activity is passed as the billing handler, so billing results come back to
        // onBillingError and onProductPurchased in this class; no license key is given.
        billingHelper = new BillingProcessor(this, null, this);
        billingHelper.c();
        purchaseManager = new PreferenceStore(EmojisList.this);
        purchaseButton = findViewById(R.id.purchase);
        // The list must be created before loadProducts adds to it, and the adapter receives the
        // same list along with the purchase store.
        products = new ArrayList();
        loadProducts();
        EmojiAdapter adapter = new EmojiAdapter(EmojisList.this, products, purchaseManager);
        categoryList= findViewById(R.id.mainemjo);
        backButton = findViewById(R.id.backtomain);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(adapter);
        // Each call maps a prefix and inclusive limit to one pack list; for example "f",38,4 fills
        // emojiIdsD with f0 to f38, which is 39 ids shown for position 3.
        loadEmojiIds("a",33,1);
        loadEmojiIds("b",40,2);
        loadEmojiIds("c",40,3);
        loadEmojiIds("f",38,4);
        loadEmojiIds("g",40,5);
        loadEmojiIds("h",39,6);
        loadEmojiIds("j",38,7);
        loadEmojiIds("k",45,8);
        loadEmojiIds("l",40,9);
        emojiGrid = findViewById(R.id.emojilist);
        GridLayoutManager emojiLayoutManager = new GridLayoutManager(this, spanCount);
        emojiGrid.setLayoutManager(emojiLayoutManager);
        emojiGrid.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
        emojiGrid.setLayoutManager(emojiLayoutManager);
        //By default show first sticker grid only
        gridAdapter=new StickerAdapter(EmojisList.this,emojiIdsA,true,selectedPosition);
        emojiGrid.setAdapter(gridAdapter);
        // A tap hides the pack list and shows the grid and back button before the switch runs,
        // then the chosen pack's ids replace the grid adapter.
        categoryList.addOnItemTouchListener(new RecyclerItemClickListener(this, categoryList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                backButton.setVisibility(View.VISIBLE);
                categoryList.setVisibility(View.GONE);
                emojiGrid.setVisibility(View.VISIBLE);
                switch (position){
                    case 0:
                        selectedPosition=position;
                        gridAdapter=new StickerAdapter(EmojisList.this,emojiIdsA,true,position);
                        break;
                    case 1:
                        selectedPosition=position;
                        // An empty stored value for this position's key means no purchase has been
                        // recorded, so the purchase button is shown. The button is not hidden here
                        // when a purchase exists; only back navigation hides it.
                        if(purchaseManager.getPurchase(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        gridAdapter=new StickerAdapter(EmojisList.this,emojiIdsB,true,position);
                        break;
                    case 2:
                        selectedPosition=position;
                        if(purchaseManager.getPurchase(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        gridAdapter=new StickerAdapter(EmojisList.this,emojiIdsC,true,position);
                        break;
                    case 3:
                        selectedPosition=position;
                        if(purchaseManager.getPurchase(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        gridAdapter=new StickerAdapter(EmojisList.this,emojiIdsD,true,position);
                        break;
                    case 4:
                        selectedPosition=position;
                        if(purchaseManager.getPurchase(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        gridAdapter=new StickerAdapter(EmojisList.this,emojiIdsE,true,position);
                        break;
                    case 5:
                        selectedPosition=position;
                        if(purchaseManager.getPurchase(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        gridAdapter=new StickerAdapter(EmojisList.this,emojiIdsF,true,position);
                        break;
                    case 6:
                        selectedPosition=position;
                        if(purchaseManager.getPurchase(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        gridAdapter=new StickerAdapter(EmojisList.this,emojiIdsG,true,position);
                        break;
                    case 7:
                        selectedPosition=position;
                        if(purchaseManager.getPurchase(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        gridAdapter=new StickerAdapter(EmojisList.this,emojiIdsH,true,position);
                        break;
                    case 8:
                        selectedPosition=position;
                        if(purchaseManager.getPurchase(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        gridAdapter=new StickerAdapter(EmojisList.this,emojiIdsI,true,position);
                        break;
                    // Positions past 8 return before setAdapter, so the grid keeps its previous
                    // adapter even though visibility has already switched.
                    default:
                        return;
                }
                emojiGrid.setAdapter(gridAdapter);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        // Does the same as the first branch of onBackPressed: it restores the pack list and hides
        // the grid and the purchase button.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton.setVisibility(View.GONE);
                categoryList.setVisibility(View.VISIBLE);
                purchaseButton.setVisibility(View.GONE);
                emojiGrid.setVisibility(View.GONE);
            }
        });
        // Every pack uses the same "unlock" string here. Which pack is recorded as bought depends
        // only on selectedPosition when onProductPurchased runs.
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingHelper.a(EmojisList.this, "unlock");
            }
        });
    }

    @Override
    public void a() {
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {
        // The error code is ignored, and a message is shown only when a throwable comes with the
        // error.
        if (throwable != null) {
            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // productId and details are ignored. The stored "1" goes under the key of the last opened
        // pack, which is the same key the click handler checks with getPurchase.
        purchaseManager.setPurchased(String.valueOf(selectedPosition), "1");
    }

    @Override
    public void b() {

    }

    @Override
    public void onDestroy() {
        // The ad is unregistered and destroyed before super.onDestroy, and only if it was created.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back button's visibility serves as the grid-mode flag, so the first back press
        // returns to the pack list and the next one closes the activity.
        if(backButton.getVisibility()==View.VISIBLE){
            backButton.setVisibility(View.GONE);
            categoryList.setVisibility(View.VISIBLE);
            purchaseButton.setVisibility(View.GONE);
            emojiGrid.setVisibility(View.GONE);
        }
        else {
            finish();
            super.onBackPressed();
        }

    }

    @Override
    public void a(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void b(Ad ad) {

    }

    @Override
    public void c(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Returns early until a view has been inflated; after that it rebinds by unregistering and
        // populating again.
        if (nativeAd != null && nativeAd == ad) {
            if (nativeAdView == null) {
                return;
            }
            nativeAd.unregisterView();
            populateNativeAd(nativeAd);
            nativeAd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        switch (view.getId()) {

                        }
                    }
                    // Returning false leaves the touch unconsumed, so the ad's own click handling
                    // still runs.
                    return false;
                }
            });
        }

    }
}

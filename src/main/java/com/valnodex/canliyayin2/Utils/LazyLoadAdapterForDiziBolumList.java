/*
 * Supplies one list row per DiziBolum in the list passed to the constructor, inflating bolum_row
 * for each position. Tapping most parts of a row opens vitamioActivity with that episode's URL and
 * title. Tapping the add-comment icon opens a dialog whose OK button sends the comment to the
 * AddYorum service through WcfDal, together with a device id read once at construction. Row images
 * are loaded through ImageLoader. Each row is animated in from below or above, depending on
 * whether its position is higher or lower than the row built just before, which is tracked in
 * lastPosition.
 */
package com.valnodex.canliyayin2.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnodex.canliyayin2.Entities.DiziBolum;
import com.valnodex.canliyayin2.MainActivity;
import com.valnodex.canliyayin2.R;
import com.valnodex.canliyayin2.vitamioActivity;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;

public class LazyLoadAdapterForDiziBolumList extends BaseAdapter {

    /**
     * Used to build the comment dialog, show Toasts, load animations and start the playback
     * activity.
     */
    Context context;
    private WcfDal wcfDal;
    private Activity activity;

    private ArrayList<DiziBolum> diziBolumList;
    Common common;

    /**
     * Row count, fixed when the adapter is built; getCount returns it. Items added to the list
     * later are not shown. The list must not shrink while this adapter is in use, because getView
     * indexes it with every position below this count.
     */
    public int diziBolumSayisi;

    public ImageLoader imageLoader;

    /**
     * Each adapter keeps the inflater of its own Activity.
     */
    private LayoutInflater layoutInflater = null;

    /**
     * Filled once in the constructor from Common.getMySIMSerialNumber and sent with every comment.
     */
    private String DeviceId = "";

    /**
     * The Activity supplies the inflater and the application context for ImageLoader. _context is
     * given to WcfDal and Common. diziBolumList must be non-null, because its size is read here.
     */
    public LazyLoadAdapterForDiziBolumList(Context _context, Activity a, ArrayList<DiziBolum> diziBolumList) {
        context = _context;

        wcfDal = new WcfDal(_context);
        common = new Common(_context);
        activity = a;
        this.diziBolumList = diziBolumList;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.diziBolumSayisi = diziBolumList.size();

        this.DeviceId = common.getMySIMSerialNumber();

        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    /**
     * Reports the count taken at construction, not the current size of the list.
     */
    @Override
    public int getCount() {
        return diziBolumSayisi;
    }

    /**
     * Returns null for every position; row data reaches the click handlers through the closures
     * built in getView.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Starts at -1, so the first row shown, position 0, counts as higher and slides up from the
     * bottom.
     */
    private int lastPosition = -1;

    /**
     * Inflates a fresh bolum_row on every call instead of reusing convertView. Each row therefore
     * gets its own holder and listeners bound to that position's DiziBolum.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi;
        ViewHolder holder;

        vi = layoutInflater.inflate(R.layout.bolum_row, null);

        holder = new ViewHolder();

        holder.bolumRowContainer = (RelativeLayout)vi.findViewById(R.id.BolumRowContainer);
        holder.bolumRow = (RelativeLayout) vi.findViewById(R.id.BolumRow);
        holder.diziId = (TextView)vi.findViewById(R.id.DiziId);
        holder.bolumImageUrl = (TextView)vi.findViewById(R.id.BolumImageUrl);
        holder.bolumBaslik = (TextView)vi.findViewById(R.id.BolumBaslik);
        holder.bolumContentContainer = (RelativeLayout)vi.findViewById(R.id.BolumContentContainer);
        holder.bolumImage = (ImageView)vi.findViewById(R.id.BolumImage);
        holder.bolumAltBaslik = (TextView)vi.findViewById(R.id.BolumAltBaslik);
        holder.bolumButtonBar = (RelativeLayout) vi.findViewById(R.id.BolumButtonBar);
        holder.bolumAddYorum = (ImageView)vi.findViewById(R.id.BolumAddYorum);
        holder.bolumYorumSayisi = (TextView)vi.findViewById(R.id.BolumYorumSayisi);
        holder.bolumYorumlariGoster = (Button)vi.findViewById(R.id.BolumYorumlariGoster);
        holder.bolumShare = (ImageButton)vi.findViewById(R.id.BolumShare);
        holder.bolumShareOnFacebook = (ImageButton)vi.findViewById(R.id.BolumShareOnFaceBook);
        holder.bolumYorumContainer = (LinearLayout) vi.findViewById(R.id.BolumYorumContainer);
        holder.bolumShowMoreYorum = (Button)vi.findViewById(R.id.BolumShowMoreYorum);

        vi.setTag(holder);

        // Declared final so the anonymous listeners below can capture this episode.
        final DiziBolum bolum =  diziBolumList.get(position);

        holder.bolumRowContainer.setTag(String.valueOf(bolum.getId()));
        holder.bolumRow.setTag(String.valueOf(bolum.getId()));
        holder.diziId.setText(String.valueOf(bolum.getId()));

        holder.bolumImageUrl.setText(bolum.getBolumImageUrl());
        holder.bolumBaslik.setText(bolum.getBolumBaslik());
        holder.bolumContentContainer.setTag(String.valueOf(bolum.getId()));
        holder.bolumImage.setTag(String.valueOf(bolum.getId()));
        holder.bolumAltBaslik.setText(bolum.getBolumAltBaslik());
        holder.bolumYorumSayisi.setText(String.valueOf(bolum.getBolumYorumSayisi()));
        // This tag is stored as an Integer, while the other views get the id as a String. Code
        // that reads tags must cast to match.
        holder.bolumAddYorum.setTag(bolum.getId());
        holder.bolumYorumlariGoster.setTag(String.valueOf(bolum.getId()));
        holder.bolumShare.setTag(String.valueOf(bolum.getId()));
        holder.bolumShareOnFacebook.setTag(String.valueOf(bolum.getId()));
        holder.bolumYorumContainer.setTag(String.valueOf(bolum.getId()));
        holder.bolumShowMoreYorum.setTag(String.valueOf(bolum.getId()));

        // The container, row, image, title, content area and subtitle all start playback of this
        // same episode.
        holder.bolumRowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BolumIzle(bolum.getBolumUrl(), bolum.getBolumBaslik());
            }
        });

        holder.bolumImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BolumIzle(bolum.getBolumUrl(), bolum.getBolumBaslik());
            }
        });

        holder.bolumRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BolumIzle(bolum.getBolumUrl(), bolum.getBolumBaslik());
            }
        });

        holder.bolumBaslik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BolumIzle(bolum.getBolumUrl(), bolum.getBolumBaslik());
            }
        });

        holder.bolumContentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BolumIzle(bolum.getBolumUrl(), bolum.getBolumBaslik());
            }
        });

        holder.bolumAltBaslik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BolumIzle(bolum.getBolumUrl(), bolum.getBolumBaslik());
            }
        });

        // The click posts to a Handler created on the thread handling the click, so the dialog is
        // built after this click callback has returned.
        holder.bolumAddYorum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The series id is captured here and sent to the service together with the
                        // episode's own id.
                        final int diziId = bolum.getDiziId();

                        final View promptView = layoutInflater.inflate(R.layout.popup_comment, null);
                        final Dialog dialog = new Dialog(context);
                        final EditText promptInputBox = (EditText)promptView.findViewById(R.id.promptInputBox);
                        promptInputBox.setSingleLine(false);

                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(promptView);

                        // When the comment box gains focus, the dialog window is told to keep the
                        // soft keyboard visible.
                        promptInputBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean hasFocus) {
                                if (hasFocus) {
                                    dialog.getWindow().setSoftInputMode(
                                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }
                            }
                        });

                        Button btnInputBoxOK = (Button)promptView.findViewById(R.id.btnInputBoxOk);

                        btnInputBoxOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An empty comment just closes the dialog without sending
                                // anything.
                                int txtLength = promptInputBox.getText().length();

                                if (txtLength > 0) {
                                    final EditText editTextRumuz = (EditText)promptView.findViewById(R.id.promptInputBoxRumuz);
                                    String rumuz = editTextRumuz.getText().toString();

                                    // A blank nickname is replaced with "Anonim"; it is not
                                    // trimmed, so a nickname of only spaces is kept as it is.
                                    if (rumuz.length() == 0)
                                        rumuz = "Anonim";

                                    final String yorum = promptInputBox.getText().toString().trim();

                                    // The limit applies to the trimmed text. 499 characters are
                                    // sent; 500 or more are rejected with a Toast. The dialog
                                    // closes in both cases.
                                    if (yorum.length() < 500) {
                                        AddComment(diziId, bolum.getId(), yorum, rumuz);
                                        Toast.makeText(context, "Mobil Cabl\u0131 Televizyon: Yorum i\u00e7in te\u015fekk\u00fcr ederiz.", Toast.LENGTH_LONG).show();
                                    }
                                    else {
                                        Toast.makeText(context, "Mobil Canl\u0131 Televizyon: L\u00fctfen daha k\u0131sa bir yorum yaz\u0131n", Toast.LENGTH_LONG).show();
                                    }
                                    dialog.cancel();
                                } else {
                                    dialog.cancel();
                                }
                            }
                        });


                        Button btnInputBoxCancel = (Button)promptView.findViewById(R.id.btnInputBoxCancel);

                        btnInputBoxCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                                dialog.dismiss();
                            }
                        });

                        // The close icon cancels the dialog without sending, like the cancel
                        // button.
                        ImageButton btnClose = (ImageButton)promptView.findViewById(R.id.btnCloseAddNewCategory);

                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                            }
                        });

                        dialog.show();
                    }
                });
            }
        });

        // The image is requested by appending the episode's image file name to a fixed base
        // address.
        imageLoader.DisplayImage("http://images.example/WCFCanliTVImages/DiziBolumImages/" + bolum.getBolumImageUrl(), holder.bolumImage);

        // lastPosition is shared by all rows, so direction compares with the last row built.
        // Building rows 0, 1, 2 uses up_from_bottom each time. Building row 1 right after row 5
        // uses down_from_top.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        vi.startAnimation(animation);
        lastPosition = position;

        return vi;
    }

    /**
     * Sends the episode URL as "url" and its title as "kanalAdi", with kategoriId, kanalId and
     * sira set to 0. The activity is started from the constructor's context. When that context is
     * not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK, which is not set here.
     */
    private void BolumIzle(String bolumUrl, String kanalAdi) {
        Intent i = new Intent(context, vitamioActivity.class);
        i.putExtra("kanalAdi", kanalAdi);
        i.putExtra("url", bolumUrl);
        i.putExtra("kategoriId", 0);
        i.putExtra("kanalId", 0);
        i.putExtra("sira", 0);
        context.startActivity(i);
    }

    /**
     * Builds the five SOAP parameters in a fixed order: DeviceId, DiziId, DiziBolumId, YorumYapan,
     * Yorum. It passes them to WcfDal.ExecuteService with "AddYorum" as both name arguments and
     * does not use the result.
     */
    private void AddComment(int diziId, int diziSezonBolumId, String yorum, String rumuz) {
        ArrayList<PropertyInfo> propertyInfos = new ArrayList<PropertyInfo>();

        PropertyInfo propertyInfoDeviceId = new PropertyInfo();
        PropertyInfo propertyInfoDiziId = new PropertyInfo();
        PropertyInfo propertyInfoDiziSezonBolumId = new PropertyInfo();
        PropertyInfo propertyInfoYorumYapan = new PropertyInfo();
        PropertyInfo propertyInfoYorum = new PropertyInfo();

        propertyInfoDeviceId.name = "DeviceId";
        propertyInfoDiziId.name = "DiziId";
        propertyInfoDiziSezonBolumId.name = "DiziBolumId";
        propertyInfoYorumYapan.name = "YorumYapan";
        propertyInfoYorum.name = "Yorum";

        propertyInfoDeviceId.setValue(DeviceId);
        propertyInfoDiziId.setValue(diziId);
        propertyInfoDiziSezonBolumId.setValue(diziSezonBolumId);
        propertyInfoYorumYapan.setValue(rumuz);
        propertyInfoYorum.setValue(yorum);

        propertyInfos.add(propertyInfoDeviceId);
        propertyInfos.add(propertyInfoDiziId);
        propertyInfos.add(propertyInfoDiziSezonBolumId);
        propertyInfos.add(propertyInfoYorumYapan);
        propertyInfos.add(propertyInfoYorum);

        wcfDal.ExecuteService("AddYorum", "AddYorum", propertyInfos);
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            MainActivity mainActivity = (MainActivity)activity;
        }
    }

    /**
     * Holds one field per view in bolum_row. getView fills it and attaches it to the row as its
     * tag.
     */
    public static class ViewHolder {
        RelativeLayout bolumRowContainer;
        RelativeLayout bolumRow;
        TextView diziId;
        TextView bolumImageUrl;
        TextView bolumBaslik;
        RelativeLayout bolumContentContainer;
        ImageView bolumImage;
        TextView bolumAltBaslik;
        RelativeLayout bolumButtonBar;
        ImageView bolumAddYorum;
        TextView bolumYorumSayisi;
        Button bolumYorumlariGoster;
        ImageButton bolumShare;
        ImageButton bolumShareOnFacebook;
        LinearLayout bolumYorumContainer;
        Button bolumShowMoreYorum;
    }
}

/*
 * Binds a list of Kategori records to category rows, each with a name, a remote image and a lock
 * icon, and routes each row's taps and its settings menu through one DbHandler. A tap goes to
 * KanallariListele, which looks up a stored password for the category id; if one exists it asks
 * for it first, then starts KanalListActivity or DiziTuruActivity. The settings button opens a
 * menu dialog that can add a password, delete the category, or remove the password after the
 * secret question is answered. Each of these actions runs in nested Dialogs that close themselves
 * in their callbacks. The lookup by category id in KategoriSifreli decides the lock icon, which
 * menu entries appear and whether a login prompt is shown.
 */
package com.valnodex.canliyayin2.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnodex.canliyayin2.DiziTuruActivity;
import com.valnodex.canliyayin2.Entities.Kategori;
import com.valnodex.canliyayin2.Entities.KategoriSifre;
import com.valnodex.canliyayin2.KanalListActivity;
import com.valnodex.canliyayin2.MainActivity;
import com.valnodex.canliyayin2.R;

import java.util.ArrayList;

public class LazyLoadAdapterForKategori extends BaseAdapter {
    /**
     * Used for the inflater service and is finished after a category is deleted, so it must be the
     * activity that hosts this list.
     */
    private Activity activity;
    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater layoutInflater = null;
    /**
     * Built from the application context rather than the activity, and used in getView to load
     * each row's image into its ImageView.
     */
    public ImageLoader imageLoader;
    private ArrayList<Kategori> kategoriList;
    /**
     * Size of the list captured once in the constructor; getCount returns this value, so items
     * added to or removed from kategoriList afterwards are not counted until a new adapter is
     * built.
     */
    public int kategoriSayisi;
    /**
     * Single local database handle, opened with the name and version held in
     * ApplicationStateManager; every password lookup, password insert or delete and category
     * delete here goes through it.
     */
    private DbHandler dal;
    Context context;
    Common common;
    private String SIMID = "";
    /**
     * Position of the row rendered most recently, starting at -1 so that the first row drawn,
     * position 0, counts as moving down the list.
     */
    private int lastPosition = -1;

    /**
     * The context c is used for dialogs, animations and starting activities, while a supplies the
     * inflater and is the activity that gets finished; the list is stored by reference, not
     * copied.
     */
    public LazyLoadAdapterForKategori(Context c, Activity a, ArrayList<Kategori> kategoriListesi) {
        context = c;
        common = new Common(c);
        activity = a;
        dal = new DbHandler(context, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);
        kategoriList = kategoriListesi;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The count is fixed here, so getCount stays at this value even if the caller later
        // changes kategoriListesi.
        kategoriSayisi = kategoriListesi.size();
        SIMID = common.getMySIMSerialNumber();
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        return kategoriSayisi;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position index itself, not the Kategori; data for a row is read from
        // kategoriList by position instead.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Inflates a new row on every call and does not reuse convertView, so each call also builds a
     * new holder and new listeners. All listeners capture the final position and read kategoriList
     * at click time.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = layoutInflater.inflate(R.layout.button, null);
        final ViewHolder holder = new ViewHolder();
        holder.buttonRow = (RelativeLayout) vi.findViewById(R.id.buttonRow);
        holder.btn = (ImageView) vi.findViewById(R.id.btn);
        holder.btnKategoriSettings = (ImageButton) vi.findViewById(R.id.btnKategoriSettings);
        holder.imgLock = (ImageView) vi.findViewById(R.id.imgLock);
        holder.txtKanalAdi = (TextView) vi.findViewById(R.id.txtKanalAdi);
        // One database lookup per rendered row; INVISIBLE rather than GONE keeps the icon's space,
        // so the layout stays the same whether or not the category has a password.
        if (KategoriSifreli(kategoriList.get(position).getId())) {
            holder.imgLock.setVisibility(View.VISIBLE);
        } else {
            holder.imgLock.setVisibility(View.INVISIBLE);
        }
        vi.setTag(holder);
        holder.txtKanalAdi.setText(kategoriList.get(position).getAdi());
        // For a category with id 5 the tag reads "kategoriId=5"; the same form is set on the
        // settings button below.
        holder.buttonRow.setTag("kategoriId=" + kategoriList.get(position).getId());
        // Both the row and its image lead to the same handler, so either tap goes through the
        // password check.
        holder.buttonRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KanallariListele(kategoriList.get(position).getId(), position);
            }
        });
        // Same path as the row tap, so the image does not skip the password prompt.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KanallariListele(kategoriList.get(position).getId(), position);
            }
        });
        holder.btnKategoriSettings.setTag("kategoriId=" + kategoriList.get(position).getId());
        // Builds the whole settings menu at click time, so which entries appear reflects the
        // password state at the moment the menu opens.
        holder.btnKategoriSettings.setOnClickListener(new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {
                                                              // Name and id are read again from the list when
                                                              // clicked, using the position captured when the row
                                                              // was built.
                                                              final String kategoriAdi = kategoriList.get(position).getAdi();
                                                              final View menu = layoutInflater.inflate(R.layout.popup_kategori_menu, null);
                                                              final Dialog dialog = new Dialog(context);
                                                              final View vDivider = menu.findViewById(R.id.dividerlast);
                                                              TextView title = (TextView) menu.findViewById(R.id.txtContextMenuBaslik);
                                                              title.setText(kategoriAdi);
                                                              dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                              dialog.setContentView(menu);
                                                              final int kategoriId = kategoriList.get(position).getId();
                                                              RelativeLayout btnSifrele = (RelativeLayout) menu.findViewById(R.id.btnSifrele);
                                                              // A category that already has a password hides the
                                                              // add-password entry. The divider is set again by
                                                              // the same test at the remove-password entry below,
                                                              // and both settings agree.
                                                              if (KategoriSifreli(kategoriId)) {
                                                                  btnSifrele.setVisibility(View.GONE);
                                                                  vDivider.setVisibility(View.VISIBLE);
                                                              } else {
                                                                  btnSifrele.setVisibility(View.VISIBLE);
                                                                  vDivider.setVisibility(View.GONE);
                                                                  // This listener is attached only in the branch with
                                                                  // no password, so a locked category cannot get a
                                                                  // second record from this menu.
                                                                  btnSifrele.setOnClickListener(new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View view) {
                                                                          // Password prompt layered over the still-open menu
                                                                          // dialog; the title joins the category name to a
                                                                          // fixed notice.
                                                                          final View promptSifrele = layoutInflater.inflate(R.layout.popup_kategori_sifrele, null);
                                                                          final Dialog dialogSifrele = new Dialog(context);
                                                                          TextView titleSifrele = (TextView) promptSifrele.findViewById(R.id.txtContextMenuBaslik);
                                                                          titleSifrele.setText(kategoriAdi + " şifrelemek üzeresiniz");
                                                                          dialogSifrele.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                          dialogSifrele.setContentView(promptSifrele);
                                                                          Button btnSifreKoy = (Button) promptSifrele.findViewById(R.id.btnSifrele);
                                                                          btnSifreKoy.setOnClickListener(new View.OnClickListener() {
                                                                              @Override
                                                                              public void onClick(View v) {
                                                                                  KategoriSifre sifre = new KategoriSifre();
                                                                                  EditText sifre1 = (EditText) promptSifrele.findViewById(R.id.txtSifre1);
                                                                                  EditText sifre2 = (EditText) promptSifrele.findViewById(R.id.txtSifre2);
                                                                                  String sifre1Value = sifre1.getText().toString();
                                                                                  String sifre2Value = sifre2.getText().toString();
                                                                                  // On a mismatch only a message is shown and the
                                                                                  // prompt stays open, so the user can retype both
                                                                                  // fields. Two empty fields are equal, so they pass
                                                                                  // this check.
                                                                                  if (!sifre1Value.equals(sifre2Value)) {
                                                                                      ShowMessage("Şifre Hatası", "Şifrenizi İkinci kez yazarken yanlış yazdınız.");
                                                                                  } else {
                                                                                      EditText gizliSoru = (EditText) promptSifrele.findViewById(R.id.txtGizliSoru);
                                                                                      EditText gizliCevap = (EditText) promptSifrele.findViewById(R.id.txtGizliSoruCevabi);
                                                                                      sifre.setKategoriId(kategoriId);
                                                                                      // The first field is stored after the two fields
                                                                                      // matched, along with the question and answer
                                                                                      // exactly as typed; no length or blank check is
                                                                                      // made.
                                                                                      sifre.setKategoriSifre(sifre1.getText().toString());
                                                                                      sifre.setGizliSoru(gizliSoru.getText().toString());
                                                                                      sifre.setGizliCevap(gizliCevap.getText().toString());
                                                                                      dal.AddKategoriSifre(sifre);
                                                                                      // Closes the menu as well as the prompt, because the
                                                                                      // menu was built while the category had no password
                                                                                      // and would still offer this entry.
                                                                                      dialog.cancel();
                                                                                      dialog.dismiss();
                                                                                      dialogSifrele.cancel();
                                                                                      dialogSifrele.dismiss();
                                                                                      // Shown after both dialogs are closed, so this
                                                                                      // message is the only dialog left on screen.
                                                                                      ShowMessage("Şifreleme Metodu", "Bu kategorideki kanalları listelemek istediğinizde artık şifre sorulacak.");
                                                                                  }
                                                                              }
                                                                          });
                                                                          Button btnSifrelemektenVazgec = (Button) promptSifrele.findViewById(R.id.btnSifrelemektenVazgec);
                                                                          btnSifrelemektenVazgec.setOnClickListener(new View.OnClickListener() {
                                                                              @Override
                                                                              public void onClick(View v) {
                                                                                  dialogSifrele.cancel();
                                                                                  dialogSifrele.dismiss();
                                                                              }
                                                                          });
                                                                          ImageButton btnSifrelemektenVazgecCarpi = (ImageButton) promptSifrele.findViewById(R.id.btnSifrelemektenVazgecCarpi);
                                                                          btnSifrelemektenVazgecCarpi.setOnClickListener(new View.OnClickListener() {
                                                                              @Override
                                                                              public void onClick(View v) {
                                                                                  dialogSifrele.cancel();
                                                                                  dialogSifrele.dismiss();
                                                                              }
                                                                          });
                                                                          // Touching outside closes only this prompt and saves
                                                                          // nothing; the other dialogs here set this flag to
                                                                          // false.
                                                                          dialogSifrele.setCanceledOnTouchOutside(true);
                                                                          dialogSifrele.show();
                                                                      }
                                                                  });
                                                              }
                                                              RelativeLayout btnDelete = (RelativeLayout) menu.findViewById(R.id.btnDelete);
                                                              btnDelete.setOnClickListener(new View.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(View view) {
                                                                      // Confirmation dialog for deleting the category,
                                                                      // layered over the menu dialog.
                                                                      final View promptConfirm = layoutInflater.inflate(R.layout.popup_confirmation, null);
                                                                      final Dialog dialogDelete = new Dialog(context);
                                                                      TextView txtInputBoxTitle = (TextView) promptConfirm.findViewById(R.id.txtInputBoxTitle);
                                                                      txtInputBoxTitle.setText("Onaylayın");
                                                                      TextView txtConfirm = (TextView) promptConfirm.findViewById(R.id.confirmText);
                                                                      txtConfirm.setText("Bu kanalı silmek istediğinizden emin misiniz?");
                                                                      dialogDelete.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                      dialogDelete.setContentView(promptConfirm);
                                                                      Button btnYes = (Button) promptConfirm.findViewById(R.id.btnYes);
                                                                      btnYes.setOnClickListener(new View.OnClickListener() {
                                                                          @Override
                                                                          public void onClick(View view) {
                                                                              // The id is read again at confirm time from the
                                                                              // captured position, not from kategoriId above.
                                                                              int kategoriIdSilinecek = kategoriList.get(position).getId();
                                                                              dal.DeleteKategoriById(kategoriIdSilinecek);
                                                                              dialogDelete.cancel();
                                                                              dialogDelete.dismiss();
                                                                              dialog.cancel();
                                                                              dialog.dismiss();
                                                                              // Instead of updating this adapter's list and fixed
                                                                              // count, the hosting activity is finished and
                                                                              // MainActivity is started again after the row is
                                                                              // deleted in the database.
                                                                              activity.finish();
                                                                              Intent intent = new Intent(context, MainActivity.class);
                                                                              context.startActivity(intent);
                                                                          }
                                                                      });
                                                                      Button btnNo = (Button) promptConfirm.findViewById(R.id.btnNo);
                                                                      btnNo.setOnClickListener(new View.OnClickListener() {
                                                                          @Override
                                                                          public void onClick(View view) {
                                                                              // Declining closes the menu too, so the user returns
                                                                              // straight to the list.
                                                                              dialogDelete.cancel();
                                                                              dialogDelete.dismiss();
                                                                              dialog.cancel();
                                                                              dialog.dismiss();
                                                                          }
                                                                      });
                                                                      ImageButton btnCloseConfirmation = (ImageButton) promptConfirm.findViewById(R.id.btnCloseConfirmation);
                                                                      btnCloseConfirmation.setOnClickListener(new View.OnClickListener() {
                                                                          @Override
                                                                          public void onClick(View view) {
                                                                              dialogDelete.cancel();
                                                                              dialogDelete.dismiss();
                                                                              dialog.cancel();
                                                                              dialog.dismiss();
                                                                          }
                                                                      });
                                                                      // Outside touches are ignored, so the confirmation
                                                                      // closes only through Yes, No or the close button.
                                                                      dialogDelete.setCanceledOnTouchOutside(false);
                                                                      dialogDelete.show();
                                                                  }
                                                              });
                                                              // Closes only the menu; dialogs opened from it close
                                                              // through their own buttons.
                                                              ImageButton imgBtnCloseAddNewCategory = (ImageButton) menu.findViewById(R.id.btnCloseAddNewCategory);
                                                              imgBtnCloseAddNewCategory.setOnClickListener(new View.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(View view) {
                                                                      dialog.cancel();
                                                                      dialog.dismiss();
                                                                  }
                                                              });
                                                              RelativeLayout btnSifreDelete = (RelativeLayout) menu.findViewById(R.id.btnSifreDelete);
                                                              // The remove-password entry appears only when a
                                                              // record exists, the opposite of the add-password
                                                              // entry above; this check sets the divider's final
                                                              // state.
                                                              if (KategoriSifreli(kategoriId)) {
                                                                  btnSifreDelete.setVisibility(View.VISIBLE);
                                                                  vDivider.setVisibility(View.VISIBLE);
                                                                  btnSifreDelete.setOnClickListener(new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                          final View promptGizliSoruCevap = layoutInflater.inflate(R.layout.popup_gizlisorucevap, null);
                                                                          TextView baslik = (TextView) promptGizliSoruCevap.findViewById(R.id.txtMesajBaslikGizliSoruCevap);
                                                                          // The record is not null here, because this listener
                                                                          // is only attached when KategoriSifreli was true at
                                                                          // the moment the menu opened, and removing the
                                                                          // password closes the menu.
                                                                          final KategoriSifre gizliSoru = GizliSoruGetir(kategoriId);
                                                                          // The stored question is shown as the dialog title
                                                                          // so the user knows what to answer.
                                                                          baslik.setText(gizliSoru.getGizliSoru());
                                                                          final Dialog dialogGizliSoruCevap = new Dialog(context);
                                                                          dialogGizliSoruCevap.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                          dialogGizliSoruCevap.setContentView(promptGizliSoruCevap);
                                                                          Button btnCevapla = (Button) promptGizliSoruCevap.findViewById(R.id.btnMesajOKGizliSoruCevap);
                                                                          btnCevapla.setOnClickListener(new View.OnClickListener() {
                                                                              @Override
                                                                              public void onClick(View v) {
                                                                                  EditText txtCevap = (EditText) promptGizliSoruCevap.findViewById(R.id.txtMesajGizliSoruCevap);
                                                                                  // The answer is checked by the database using the
                                                                                  // record's own id, not the category id.
                                                                                  boolean cevapDogru = dal.GizliSoruCevapDogrula(gizliSoru.getId(), txtCevap.getText().toString());
                                                                                  if (cevapDogru) {
                                                                                      // On a correct answer the question dialog and the
                                                                                      // menu are closed and the record is deleted with the
                                                                                      // same typed answer and record id, so the lock icon
                                                                                      // disappears the next time the row is rendered.
                                                                                      dialogGizliSoruCevap.dismiss();
                                                                                      dialogGizliSoruCevap.cancel();
                                                                                      // Deleting the record takes the typed answer as well
                                                                                      // as the record id.
                                                                                      dal.DeleteKategoriSifre(txtCevap.getText().toString(), gizliSoru.getId());
                                                                                      dialog.cancel();
                                                                                      dialog.dismiss();
                                                                                      ShowMessage("Bilgi", "Bu kategori için şifrelemeyi kaldırdınız.");
                                                                                  } else {
                                                                                      // A wrong answer leaves the question dialog open, so
                                                                                      // the user can try again as many times as they like.
                                                                                      ShowMessage("Dikkat", "Gizli Soruya Cevabınız Yanlış. Eğer Gizli Cevabınızı Hatırlamıyorsanız, Uygulamayı kaldırıp yeniden yükleyin.");
                                                                                  }
                                                                              }
                                                                          });
                                                                          ImageButton btnGizliSoruCevapKapat = (ImageButton) promptGizliSoruCevap.findViewById(R.id.btnMesajCloseGizliSoruCevap);
                                                                          btnGizliSoruCevapKapat.setOnClickListener(new View.OnClickListener() {
                                                                              @Override
                                                                              public void onClick(View v) {
                                                                                  dialogGizliSoruCevap.cancel();
                                                                                  dialogGizliSoruCevap.dismiss();
                                                                              }
                                                                          });
                                                                          // The question dialog keeps the default
                                                                          // outside-touch behaviour, since this flag is not
                                                                          // set for it.
                                                                          dialogGizliSoruCevap.show();
                                                                      }
                                                                  });
                                                              } else {
                                                                  btnSifreDelete.setVisibility(View.GONE);
                                                                  vDivider.setVisibility(View.GONE);
                                                              }
                                                              dialog.setCanceledOnTouchOutside(false);
                                                              dialog.show();
                                                          }
                                                      }
        );
        // The image file name from the Kategori is appended to a fixed base path, and ImageLoader
        // fills the row's image view with it.
        imageLoader.DisplayImage("http://images.example/WCFCanliTVImages/KategoriImages/" + kategoriList.get(position).getImageUrl(), holder.btn);
        // Scrolling down from row 3 to row 4 gives 4 > 3 and plays up_from_bottom; scrolling back
        // from row 7 to row 3 gives 3 < 7 and plays down_from_top. The first row drawn is 0 > -1.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        vi.startAnimation(animation);
        // Recorded after the animation is chosen, so the next call compares against this row.
        lastPosition = position;
        return vi;
    }

    /**
     * Opens a category's content, asking first for the stored password when the category has one.
     * The id is kept as a String because the intent extra and the comparison with "17" both use
     * that form.
     */
    private void KanallariListele(Integer _kategoriId, final int position) {
        final String kategoriId = String.valueOf(_kategoriId);
        // The record is looked up once, when the tap happens; the one-element array gives the
        // inner listener a final reference to it. The id goes from Integer to String and back to
        // int for the lookup.
        final KategoriSifre[] kategoriSifre = {dal.findKategoriSifreByKategoriId(Integer.parseInt(kategoriId))};
        if (kategoriSifre[0] != null) {
            View promptLogin = layoutInflater.inflate(R.layout.popup_login, null);
            final Dialog dialogLogin = new Dialog(context);
            dialogLogin.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogLogin.setContentView(promptLogin);
            Button btnTamamLogin = (Button) promptLogin.findViewById(R.id.btnTamamLogin);
            // The record fetched above is used, so a password changed after the prompt opened is
            // not seen by this check.
            btnTamamLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText txtSifreLogin = (EditText) promptLogin.findViewById(R.id.txtSifreLogin);
                    String dbSifreValue = kategoriSifre[0].getKategoriSifre();
                    String sifreEntered = txtSifreLogin.getText().toString();
                    // Exact, case-sensitive comparison of the stored text with the typed text.
                    boolean sifreDogru = dbSifreValue.equals(sifreEntered);
                    // The prompt closes before the result is known, so after a wrong password the
                    // user has to tap the row again to retry.
                    dialogLogin.cancel();
                    dialogLogin.dismiss();
                    if (sifreDogru) {
                        // After a correct password the same routing as the unlocked branch
                        // applies.
                        if (kategoriId.equals("17")) {
                            DiziTurleriAc();
                        } else {
                            Intent intent = new Intent(context, KanalListActivity.class);
                            intent.putExtra("kategoriId", kategoriId);
                            // The list title is the category name, read by position when the
                            // button is pressed.
                            intent.putExtra("baslik", kategoriList.get(position).getAdi());
                            context.startActivity(intent);
                        }
                    } else {
                        ShowMessage("Dikkat", "Kategori Şifresi Yanlış. Kategori şifresini yenilemek için, bu kategoriye 'uzun basın' ve açılan pencerede şifre yenile/kaldır linkine tıklayın");
                    }
                }
            });
            dialogLogin.show();
        } else {
            // Category 17 opens the series genre list instead of the channel list
            if (kategoriId.equals("17")) {
                DiziTurleriAc();
            } else {
            Intent intent = new Intent(context, KanalListActivity.class);
            intent.putExtra("kategoriId", kategoriId);
            intent.putExtra("baslik", kategoriList.get(position).getAdi());
            context.startActivity(intent);}
        }
    }

    /**
     * Starts DiziTuruActivity with no extras, so that screen gets no category id or title from
     * here.
     */
    private void DiziTurleriAc() {
        Intent intent = new Intent(context, DiziTuruActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns the full password record, including its id and question, or null when the category
     * has none.
     */
    private KategoriSifre GizliSoruGetir(int kategoriId) {
        return dal.findKategoriSifreByKategoriId(kategoriId);
    }

    /**
     * True exactly when a password record exists for the id; each call is a new database lookup,
     * and getView and the menu call it several times.
     */
    private boolean KategoriSifreli(int kategoriId) {
        KategoriSifre sifre = dal.findKategoriSifreByKategoriId(kategoriId);
        if (sifre != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Generic modal message used for errors and confirmations across this adapter; it opens on top
     * of any dialog already showing. The OK and close buttons both close it, and touches outside
     * are ignored.
     */
    private void ShowMessage(final String title, String message) {
        View promptView = layoutInflater.inflate(R.layout.popup_message, null);
        final Dialog dialog = new Dialog(context);
        TextView txtMesajBaslik = (TextView) promptView.findViewById(R.id.txtMesajBaslik);
        txtMesajBaslik.setText(title);
        TextView txtMesaj = (TextView) promptView.findViewById(R.id.txtMesaj);
        txtMesaj.setText(message);
        ImageButton btnMesajClose = (ImageButton) promptView.findViewById(R.id.btnMesajClose);
        Button btnMesajOK = (Button) promptView.findViewById(R.id.btnMesajOK);
        btnMesajClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        btnMesajOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(promptView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Set as the row's tag, but getView always builds a new holder, so no holder is reused between
     * rows.
     */
    public static class ViewHolder {
        public ImageView btn;
        public ImageView imgLock;
        public TextView txtKanalAdi;
        RelativeLayout buttonRow;
        ImageButton btnKategoriSettings;
    }

    /**
     * Keeps a row position; its onClick only casts the adapter's activity to MainActivity into a
     * local and does nothing else with it or with mPosition.
     */
    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            MainActivity activity = (MainActivity) LazyLoadAdapterForKategori.this.activity;
        }
    }
}

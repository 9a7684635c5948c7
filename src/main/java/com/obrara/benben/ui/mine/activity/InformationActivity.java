/*
 * Shows the signed-in user's profile as a list of setting rows, loads it from the server once on
 * start, and saves each field separately as soon as the user changes it. Clicks open one of three
 * kinds of chooser: a date picker, a shared single-column picker whose meaning is set by
 * oneListState and whose options are oneString, or popups for multi-choice and three-group labels
 * filled from the system-label endpoint. Each chooser's callback writes the chosen text into its
 * row and then calls editData with a field code. editData reads the value back from that row and
 * posts only that field.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.MoreListPopBean;
import com.obrara.benben.ui.bean.ThreeListBean;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.utils.SoftKeyBoardListener;
import com.obrara.benben.widget.SettingItemView;
import com.obrara.benben.widget.pop.SetIntroducePop;
import com.obrara.benben.widget.pop.SetMoreListPop;
import com.obrara.benben.widget.pop.SetThreeListPop;
import com.obrara.commoncore.utils.DateUtils;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

public class InformationActivity extends BaseActivity {

  @BindView(R.id.view_line)
  View viewLine;
  @BindView(R.id.stiv_name)
  SettingItemView stivName;
  @BindView(R.id.stiv_sex)
  SettingItemView stivSex;
  @BindView(R.id.stiv_birthday)
  SettingItemView stivBirthday;
  @BindView(R.id.stiv_height)
  SettingItemView stivHeight;
  @BindView(R.id.stiv_weight)
  SettingItemView stivWeight;
  @BindView(R.id.stiv_occupation)
  SettingItemView stivOccupation;
  @BindView(R.id.stiv_signature)
  SettingItemView stivSignature;
  @BindView(R.id.stiv_friends)
  SettingItemView stivFriends;
  @BindView(R.id.stiv_live)
  SettingItemView stivLive;
  @BindView(R.id.stiv_appointment)
  SettingItemView stivAppointment;
  @BindView(R.id.stiv_label)
  SettingItemView stivLabel;
  @BindView(R.id.stiv_expect)
  SettingItemView stivExpect;
  @BindView(R.id.stiv_sport)
  SettingItemView stivSport;
  @BindView(R.id.stiv_music)
  SettingItemView stivMusic;
  @BindView(R.id.stiv_food)
  SettingItemView stivFood;
  @BindView(R.id.stiv_film)
  SettingItemView stivFilm;
  @BindView(R.id.stiv_travel)
  SettingItemView stivTravel;

  /**
   * Holds the last profile parsed by getUserInfo; setInfo fills the rows from it.
   */
  private UserInfoBean mUserInfo;

  /**
   * Nickname last loaded or submitted; the name edit listener posts only when new text differs
   * from it, and editData(1) sends this value.
   */
  private String editName;

  /**
   * Latest signature popup, kept so the keyboard listener can move its input while the keyboard is
   * open.
   */
  private SetIntroducePop setIntroducePop;
  /**
   * Replaced on each click of a multi-choice row; getSystemLabel fills and shows whichever
   * instance is current at response time.
   */
  private SetMoreListPop moreListPop;
  /**
   * Replaced on each label or expect click; the three group responses fill and show the current
   * instance.
   */
  private SetThreeListPop threeListPop;

  TimePickerView mPvTime;
  /**
   * One picker shared by six rows; oneListState tells its select callback which row and field code
   * the chosen index belongs to.
   */
  OptionsPickerView oneListPickerView;
  /**
   * Title inside the shared picker's layout, assigned in its custom layout callback and rewritten
   * on each open.
   */
  private TextView tvOneContent;

  private int oneListState;// 1 身高   2 体重  3职业  4 交友目的  5 婚前同居  6   约会

  /**
   * Options of the shared picker, rebuilt on each click; the selected index is looked up here.
   */
  private List<String> oneString = new ArrayList<>();
  /**
   * Items of the multi-choice popup, cleared on click and filled by the label response.
   */
  private List<MoreListPopBean> oneStringList = new ArrayList<>();
  /**
   * The three label groups of the current label or expect popup, kept in request order.
   */
  private List<ThreeListBean> threeListBeanList = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_information;
  }

  @Override
  protected void initData() {
    initTitle("设置");
    viewLine.setVisibility(View.VISIBLE);
    initClick();
    stivName.setInputMaxLength(10);
    stivSignature.setInputMaxLength(20);
    // Runs asynchronously; the pickers below are built meanwhile, and setInfo fills the rows when
    // the response arrives.
    getUserInfo();
    initTime();
    initOneList();
    // While the keyboard is open, the signature popup's input is moved by the keyboard height, and
    // it is reset on hide; nothing happens if the popup was never opened.
    SoftKeyBoardListener.setListener(
        mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
          @Override
          public void keyBoardShow(int height) {
            if (setIntroducePop != null) {
              setIntroducePop.setinputMargin(height);
            }
          }

          @Override
          public void keyBoardHide(int height) {
            if (setIntroducePop != null) {
              setIntroducePop.setInputHeightZore();
            }
          }
        });
  }

  private void initClick() {
    stivSex.setNoEdit(false);
    stivName.setOnEditInputEvent(
        editName -> {
          // This compares against the nickname loaded in setInfo. Until getUserInfo succeeds,
          // editName is null, and any edit made before then counts as a change.
          if (Objects.equals(this.editName, editName)) { // 没改变
            return;
          }
          this.editName = editName;
          // Posts the nickname at once for every changed value the row reports.
          editData(1);

        });
  }

  /**
   * Builds the birthday picker with only year, month and day columns, limited to dates from 1900
   * up to now and opening on the current date.
   */
  private void initTime() {
    Calendar startDate = Calendar.getInstance();
    startDate.set(Calendar.YEAR, 1900);
    startDate.set(Calendar.MONTH, 1);
    startDate.set(Calendar.DATE, 1);
    Calendar endDate = Calendar.getInstance();
    mPvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        // Formats the pick as year-month-day, e.g. 1990-05-20, the same text editData(3) later
        // posts as birthday.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(date);
        stivBirthday.setContentName(time);
        editData(3);
      }
    })
        .setType(new boolean[] {true, true, true, false, false, false})
        .setRangDate(startDate, endDate)
        .setDate(endDate)
        .setTextColorOut(getResources().getColor(R.color.color_999999))
        .setLabel("年", "月", "日", "", "", "")
        .setOutSideCancelable(true)
        .setLayoutRes(
            R.layout.pickerview_custom_time,
            new CustomListener() {
              @Override
              public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                tvSubmit.setOnClickListener(
                    new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        // returnData delivers the current wheel value to onTimeSelect above, which
                        // saves it, before the picker closes.
                        mPvTime.returnData();
                        mPvTime.dismiss();
                      }
                    });
              }
            })
        .setDividerColor(getResources().getColor(R.color.color_FFFFFF))
        .build();
  }

  /**
   * Builds the single-column picker; the row it edits is decided at selection time from
   * oneListState, so a click must set the state and fill oneString before showing it.
   */
  private void initOneList() {
    oneListPickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3, View v) {
        // State to row and field code: 1 height to 4, 2 weight to 5, 3 job to 6, 4 purpose to 8, 5
        // cohabit to 9, 6 appointment to 10.
        if (oneListState == 1) {
          stivHeight.setContentName(oneString.get(options1));
          editData(4);
        } else if (oneListState == 2) {
          stivWeight.setContentName(oneString.get(options1));
          editData(5);
        } else if (oneListState == 3) {
          stivOccupation.setContentName(oneString.get(options1));
          editData(6);
        } else if (oneListState == 4) {
          stivFriends.setContentName(oneString.get(options1));
          editData(8);
        } else if (oneListState == 5) {
          stivLive.setContentName(oneString.get(options1));
          editData(9);
        } else if (oneListState == 6) {
          stivAppointment.setContentName(oneString.get(options1));
          editData(10);
        }
      }
    }).setLayoutRes(R.layout.pickerview_one_list, new CustomListener() {
      @Override
      public void customLayout(View v) {
        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
        // onViewClicked sets this title before each open, so it depends on this assignment having
        // run.
        tvOneContent = (TextView) v.findViewById(R.id.tv_one_list_content);
        tvSubmit.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                oneListPickerView.returnData();
                oneListPickerView.dismiss();
              }
            });
      }
    })
        .setOutSideCancelable(true)
        .setTextColorOut(getResources().getColor(R.color.color_999999))
        .setDividerColor(getResources().getColor(R.color.color_FFFFFF))
        .build();
  }

  /**
   * Routes a row click to its chooser; the name and sex rows are not in this list.
   */
  @OnClick({
      R.id.stiv_birthday, R.id.stiv_height, R.id.stiv_weight, R.id.stiv_occupation,
      R.id.stiv_signature, R.id.stiv_friends, R.id.stiv_live, R.id.stiv_appointment, R.id.stiv_label,
      R.id.stiv_expect, R.id.stiv_sport, R.id.stiv_music, R.id.stiv_food, R.id.stiv_film,
      R.id.stiv_travel
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.stiv_birthday:
        mPvTime.show();
        break;
      case R.id.stiv_height:
        oneListState = 1;
        oneString.clear();
        // Builds 70 height options from 140cm to 209cm: i is the leading part and k the last
        // digit, joined as text, so i=17 and k=5 give 175cm.
        for (int i = 14; i < 21; i++) {
          for (int k = 0; k < 10; k++) {
            oneString.add("" + i + k + "cm");
          }
        }
        tvOneContent.setText("选择身高");
        // The list is handed over only after it is filled, so the picker shows the new options.
        oneListPickerView.setPicker(oneString);
        oneListPickerView.show();
        break;
      case R.id.stiv_weight:
        oneListState = 2;
        oneString.clear();
        // Same scheme for weight, 40kg through 109kg; i=10 and k=5 give 105kg.
        for (int i = 4; i < 11; i++) {
          for (int k = 0; k < 10; k++) {
            oneString.add("" + i + k + "kg");
          }
        }
        tvOneContent.setText("选择体重");
        oneListPickerView.setPicker(oneString);
        oneListPickerView.show();
        break;
      case R.id.stiv_occupation:
        oneListState = 3;
        oneString.clear();
        tvOneContent.setText("选择职业");
        // Options come from the server; with state 0 the response appends to oneString and opens
        // this picker.
        getSystemLabel("job", 0);
        break;
      case R.id.stiv_signature:
        // A new popup is made on each click; its callback shows the new text and posts it as the
        // signature.
        setIntroducePop = new SetIntroducePop(mContext, newIntroduce -> {
          stivSignature.setContentName(newIntroduce);
          editData(7);
        });
        setIntroducePop.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        break;
      case R.id.stiv_friends:
        oneListState = 4;
        oneString.clear();
        tvOneContent.setText("交友目的");
        getSystemLabel("make_friends", 0);
        break;
      case R.id.stiv_live:
        oneListState = 5;
        oneString.clear();
        // Fixed options, so the picker opens at once without a request.
        oneString.add("可以");
        oneString.add("不可以");
        oneString.add("看情况");
        tvOneContent.setText("是否接受婚前同居");
        oneListPickerView.setPicker(oneString);
        oneListPickerView.show();
        break;
      case R.id.stiv_appointment:
        oneListState = 6;
        oneString.clear();
        oneString.add("可以");
        oneString.add("不可以");
        tvOneContent.setText("是否接受约会");
        oneListPickerView.setPicker(oneString);
        oneListPickerView.show();
        break;
      case R.id.stiv_label:
        threeListBeanList.clear();
        // The popup is created before the requests because each response writes its title and data
        // into it.
        threeListPop = new SetThreeListPop(mContext, labelState -> {
          stivLabel.setContentName(labelState);
          editData(11);
        });
        // The three groups are listed in request order, and the popup opens once each request
        // has filled its group. If any response is empty, the popup does not open.
        for (int i = 0; i < 3; i++) {
          ThreeListBean threeListBean = new ThreeListBean();
          threeListBean.setCount("0/1");
          threeListBeanList.add(threeListBean);
          if (i == 0) {
            threeListBean.setTitle("我的性格");
            // Sex 1, shown as 男 by setInfo, selects the men lists; state 1 on the first two
            // requests also sets the popup title, while state 2 for the third does not.
            getThreeSystemLabel(LoginCheckUtils.getUserInfo().getSex() == 1 ? "men_character" : "wen_character", threeListBean, 1);
          } else if (i == 1) {
            threeListBean.setTitle("我的体型");
            getThreeSystemLabel(LoginCheckUtils.getUserInfo().getSex() == 1 ? "men_shape" : "wen_shape", threeListBean, 1);
          } else {
            threeListBean.setTitle("我的特点");
            getThreeSystemLabel("chara", threeListBean, 2);
          }
        }
        break;
      case R.id.stiv_expect:
        threeListBeanList.clear();
        threeListPop = new SetThreeListPop(mContext, labelState -> {
          stivExpect.setContentName(labelState);
          editData(12);
        });
        for (int i = 0; i < 3; i++) {
          ThreeListBean threeListBean = new ThreeListBean();
          threeListBean.setCount("0/1");
          threeListBeanList.add(threeListBean);
          if (i == 0) {
            threeListBean.setTitle("Ta的性格");
            // Inverted from the label case: sex 0 selects the men lists here, so for sex 0 or 1
            // the opposite lists are requested; state 3 sets the title, 4 does not.
            getThreeSystemLabel(LoginCheckUtils.getUserInfo().getSex() == 0 ? "men_character" : "wen_character", threeListBean, 3);
          } else if (i == 1) {
            threeListBean.setTitle("Ta的体型");
            getThreeSystemLabel(LoginCheckUtils.getUserInfo().getSex() == 0 ? "men_shape" : "wen_shape", threeListBean, 3);
          } else {
            threeListBean.setTitle("Ta的特点");
            getThreeSystemLabel("chara", threeListBean, 4);
          }
        }
        break;
      case R.id.stiv_sport:
        // Sport, music, food, film and travel each clear the shared item list, install a new popup
        // with their own save callback, and request labels with a state from 1 to 5 that is stored
        // on every item.
        oneStringList.clear();
        moreListPop = new SetMoreListPop(mContext, labelState -> {
          stivSport.setContentName(labelState);
          editData(13);
        });
        moreListPop.setTitleContent("我喜欢的运动");
        getSystemLabel("motion", 1);
        break;
      case R.id.stiv_music:
        oneStringList.clear();
        moreListPop = new SetMoreListPop(mContext, labelState -> {
          stivMusic.setContentName(labelState);
          editData(14);
        });
        moreListPop.setTitleContent("我喜欢的音乐");
        getSystemLabel("music", 2);
        break;
      case R.id.stiv_food:
        oneStringList.clear();
        moreListPop = new SetMoreListPop(mContext, labelState -> {
          stivFood.setContentName(labelState);
          editData(15);
        });
        moreListPop.setTitleContent("我喜欢的食物");
        getSystemLabel("food", 3);
        break;
      case R.id.stiv_film:
        oneStringList.clear();
        moreListPop = new SetMoreListPop(mContext, labelState -> {
          stivFilm.setContentName(labelState);
          editData(16);
        });
        moreListPop.setTitleContent("我喜欢的电影");
        getSystemLabel("film", 4);
        break;
      case R.id.stiv_travel:
        oneStringList.clear();
        moreListPop = new SetMoreListPop(mContext, labelState -> {
          stivTravel.setContentName(labelState);
          editData(17);
        });
        moreListPop.setTitleContent("我喜欢的旅行");
        getSystemLabel("travel", 5);
        break;
    }
  }

  /**
   * 修改个人信息  1 昵称   3 出生年月日  4 身高   5 体重   6  职业   7 签名    8  交友目的
   * 9 婚前同居   10  约会   11 标签    12  想要找的标签
   */
  private void editData(int state) {
    // Posts only the parameter for the given code, read back from the row the chooser just
    // updated; code 2 and codes outside 1 to 17 add no parameter and post only the URL.
    BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
    if (state == 1) {
      builder.addParam("user_nickname", editName);
    }
    if (state == 3) {  // 出生日期
      builder.addParam("birthday", stivBirthday.getContentName());
    }
    if (state == 4) {
      // Drops the two-letter unit, so 175cm is sent as the string 175.
      builder.addParam("height", stivHeight.getContentName().substring(0, stivHeight.getContentName().length() - 2));
    }
    if (state == 5) {
      // Same trim, then parsed, so 60kg is sent as the integer 60; this requires the row to hold
      // the digits-plus-kg form the weight picker writes.
      builder.addParam("weight", Integer.parseInt(stivWeight.getContentName().substring(0, stivWeight.getContentName().length() - 2)));
    }
    if (state == 6) {
      builder.addParam("job", stivOccupation.getContentName());
    }
    if (state == 7) {
      builder.addParam("autograph", stivSignature.getContentName());
    }
    if (state == 8) {
      builder.addParam("purpose", stivFriends.getContentName());
    }
    if (state == 9) {
      builder.addParam("cohabit", stivLive.getContentName());
    }
    if (state == 10) {
      builder.addParam("appointment", stivAppointment.getContentName());
    }
    if (state == 11) {
      builder.addParam("tags", stivLabel.getContentName());
    }
    if (state == 12) {
      builder.addParam("like_tags", stivExpect.getContentName());
    }
    if (state == 13) {
      builder.addParam("sport", stivSport.getContentName());
    }
    if (state == 14) {
      builder.addParam("music", stivMusic.getContentName());
    }
    if (state == 15) {
      builder.addParam("food", stivFood.getContentName());
    }
    if (state == 16) {
      builder.addParam("movie", stivFilm.getContentName());
    }
    if (state == 17) {
      builder.addParam("travel", stivTravel.getContentName());
    }
    builder.url(NetUrlUtils.EDIT_MY_DATA);
    builder.post()
        .build()
        .noEnqueue(
            this,
            new BaseCallBack<String>() {
              // The server's message is shown on success and on error; a transport failure shows a
              // fixed message.
              @Override
              public void onSuccess(String data, String msg) {
                toast(msg);
              }

              @Override
              public void onError(int errorCode, String msg) {
                toast(msg);
              }

              @Override
              public void onFailure(Call call, IOException e) {
                toast("服务器异常");
              }
            });
  }

  /**
   * Fetches the label list named by name; state 0 feeds the shared picker, and any other state
   * builds unchecked multi-choice items tagged with that state.
   */
  private void getSystemLabel(String name, int state) {
    BaseOkHttpClient //
        .newBuilder() //
        .url(NetUrlUtils.SYSTEM_LABEL) //
        .addParam("name", name) //
        .post() //
        .build() //
        .enqueue(
            mContext,
            new BaseCallBack<String>() {
              @Override
              public void onSuccess(String data, String msg) {
                List<String> oneBeanList = JSONUtils.jsonString2Beans(data, String.class);
                // A null or empty list leaves the chooser closed and shows no message.
                if (oneBeanList != null && oneBeanList.size() > 0) {
                  if (state == 0) {
                    // Appends because the click already cleared oneString.
                    oneString.addAll(oneBeanList);
                    oneListPickerView.setPicker(oneString);
                    oneListPickerView.show();
                  } else {
                    for (int i = 0; i < oneBeanList.size(); i++) {
                      MoreListPopBean moreListPopBean = new MoreListPopBean();
                      moreListPopBean.setTitle(oneBeanList.get(i));
                      moreListPopBean.setState(state);
                      moreListPopBean.setCheck(false);
                      oneStringList.add(moreListPopBean);
                    }
                    moreListPop.setData(oneStringList);
                    // The popup opens only after its items are set.
                    moreListPop.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                  }
                }
              }

              @Override
              public void onError(int errorCode, String msg) {
                toast(msg);
              }

              @Override
              public void onFailure(Call call, IOException e) {
                toast("服务器异常");
              }
            });
  }

  /**
   * Fetches one of the three label groups and attaches its items to threeListBean; state 1 or 3
   * also sets the popup title, and other values leave it as is.
   */
  private void getThreeSystemLabel(String name, ThreeListBean threeListBean, int state) {
    BaseOkHttpClient //
        .newBuilder() //
        .url(NetUrlUtils.SYSTEM_LABEL) //
        .addParam("name", name) //
        .post() //
        .build() //
        .noEnqueue(
            mContext,
            new BaseCallBack<String>() {
              @Override
              public void onSuccess(String data, String msg) {
                // Each label group gets a fresh item list, set on the ThreeListBean instance that
                // the click already put in threeListBeanList.
                List<String> oneBeanList = JSONUtils.jsonString2Beans(data, String.class);
                if (oneBeanList != null && oneBeanList.size() > 0) {
                  List<ThreeListBean.ThreeListItemBean> threeListItemBeans = new ArrayList<>();
                  for (int i = 0; i < oneBeanList.size(); i++) {
                    ThreeListBean.ThreeListItemBean threeListItemBean = new ThreeListBean.ThreeListItemBean();
                    threeListItemBean.setTitle(oneBeanList.get(i));
                    threeListItemBeans.add(threeListItemBean);
                  }
                  threeListBean.setList(threeListItemBeans);
                  // A group counts as arrived once its list is non-null, and every group in
                  // threeListBeanList is checked on each response.
                  boolean allGroupsArrived = true;
                  for (ThreeListBean group : threeListBeanList) {
                    allGroupsArrived &= group.getList() != null;
                  }

                  if (state == 1) {
                    threeListPop.setTitleContent("我是这样的人");
                  } else if (state == 3) {
                    threeListPop.setTitleContent("我想找Ta");
                  }
                  // The last of the three responses to arrive opens the popup.
                  if (allGroupsArrived) {
                    threeListPop.setData(threeListBeanList);
                    threeListPop.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                  }
                }
              }

              @Override
              public void onError(int errorCode, String msg) {
                toast(msg);
              }

              @Override
              public void onFailure(Call call, IOException e) {
                toast("服务器异常");
              }
            });
  }

  /**
   * Requests the logged-in user's profile by id; success parses it and fills every row through
   * setInfo, while errors and failures only show a toast.
   */
  private void getUserInfo() {
    BaseOkHttpClient //
        .newBuilder() //
        .url(NetUrlUtils.GET_USERINFO) //
        .addParam("user_id", LoginCheckUtils.getUserInfo().getId()) //
        .post() //
        .build() //
        .enqueue(
            mContext,
            new BaseCallBack<String>() {
              @Override
              public void onSuccess(String data, String msg) {
                mUserInfo = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                setInfo(mUserInfo);
              }

              @Override
              public void onError(int errorCode, String msg) {
                toast(msg);
              }

              @Override
              public void onFailure(Call call, IOException e) {
                toast("服务器异常");
              }
            });
  }

  /**
   * Fills every row from the loaded profile and records the nickname as the baseline for later
   * name edits.
   */
  private void setInfo(UserInfoBean userInfoBean) {
    editName = userInfoBean.getUser_nickname();
    stivName.setContentName(userInfoBean.getUser_nickname());
    // Sex 1 shows 男; every other value shows 女.
    if (userInfoBean.getSex() == 1) {
      stivSex.setContentName("男");
    } else {
      stivSex.setContentName("女");
    }
    // Birthday arrives as a timestamp and is converted by DateUtils for display.
    stivBirthday.setContentName(DateUtils.stampToDates(userInfoBean.getBirthday()));
    // Zero means unset and shows the 请选择 placeholder; otherwise the unit is appended, so 170
    // becomes 170cm, the form that editData trims.
    stivHeight.setContentName(userInfoBean.getHeight() == 0 ? "请选择" : userInfoBean.getHeight() + "cm");
    stivWeight.setContentName(userInfoBean.getWeight() == 0 ? "请选择" : userInfoBean.getWeight() + "kg");
    stivOccupation.setContentName(userInfoBean.getJob());
    stivSignature.setContentName(userInfoBean.getAutograph());
    stivFriends.setContentName(userInfoBean.getPurpose());
    stivLive.setContentName(userInfoBean.getCohabit());
    stivAppointment.setContentName(userInfoBean.getAppointment());
    stivLabel.setContentName(userInfoBean.getTags());
    stivExpect.setContentName(userInfoBean.getLike_tags());
    stivSport.setContentName(userInfoBean.getSport());
    stivMusic.setContentName(userInfoBean.getMusic());
    stivFood.setContentName(userInfoBean.getFood());
    stivFilm.setContentName(userInfoBean.getMovie());
    stivTravel.setContentName(userInfoBean.getTravel());
  }
}

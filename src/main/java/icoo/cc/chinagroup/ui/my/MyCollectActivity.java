/*
 * Shows the user's two kinds of favorites, posts and businesses, on two tabbed ViewPager pages,
 * each a pull-to-refresh RecyclerView. Each page has its own list, adapter and 1-based page
 * counter: refresh sets the counter to 1, load-more increments it, and the response clears the
 * list when the counter is 1 and appends otherwise. The title-bar action toggles multi-choice on
 * the visible page and shows a shared bottom bar whose select-all box and delete button act on
 * that page. A successful delete leaves multi-choice and reloads that page from page 1.
 */
package icoo.cc.chinagroup.ui.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.MyCollectOrgBean;
import icoo.cc.chinagroup.bean.MyCollectPersonBean;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.ui.convenience.CompanyDetailActivity;
import icoo.cc.chinagroup.ui.home.BusinessBean;
import icoo.cc.chinagroup.ui.home.HomeBottomAdapter;
import icoo.cc.chinagroup.ui.home.HomeBottomBean;
import icoo.cc.chinagroup.ui.home.HomeSearchRvAdapter;
import icoo.cc.chinagroup.ui.home.ItemDetailActivity;
import icoo.cc.chinagroup.ui.home.ItemOnClickListener;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.ToastUtils;
import icoo.cc.chinagroup.view.SlidingTabLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Uses BaseActivity's setTitlebar, inflate, network, context and resources; the page handlers tell
 * the two pages apart only by the ViewPager's current item, 0 for posts and 1 for businesses.
 */
public class MyCollectActivity extends BaseActivity {

	/**
	 * Filled by ButterKnife.bind in onCreate and null before it.
	 */
	@Bind(R.id.my_collect_SlidingTabLayout)
	SlidingTabLayout myCollectSlidingTabLayout;
	@Bind(R.id.my_collect_ViewPager)
	ViewPager myCollectViewPager;
	@Bind(R.id.my_collect_bottom_selectAll)
	CheckBox myCollectBottomSelectAll;
	@Bind(R.id.my_collect_bottom_del)
	TextView myCollectBottomDel;
	@Bind(R.id.my_collect_bottom)
	LinearLayout myCollectBottom;


	/**
	 * Page views in tab order; MyAdapter serves pages straight from this list, so its size is the
	 * page count.
	 */
	private List<View> viewList = new ArrayList<>(2);
	private PtrFrameLayout ptrFrameLayout1;
	private PtrFrameLayout ptrFrameLayout2;
	private HomeBottomAdapter adapter1;
	private HomeSearchRvAdapter adapter2;
	/**
	 * Backing lists handed to the adapters; the request callbacks change them in place and then
	 * notify the adapter.
	 */
	private List<HomeBottomBean> homeBottomBeanList = new ArrayList<>();
	private List<BusinessBean> businessBeanList = new ArrayList<>();
	/**
	 * Page numbers sent as "index"; the value 1 also tells the response handler to replace the
	 * list instead of appending.
	 */
	private int index1 = 1;
	private int index2 = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Left arrow finishes the activity; the right text toggles multi-choice on the visible
		// page.
		setTitlebar(R.string.my_collect_title, R.mipmap.arrow_left, 0, R.string.my_collect_del, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {//删除
				// Only the current page is toggled, and the bottom bar follows that adapter's new
				// state: posts page in normal mode becomes multi-choice and the bar is shown.
				int currentItem = myCollectViewPager.getCurrentItem();
				if (currentItem == 0) {
					if (adapter1.isMulChoice()) {
						adapter1.setMulChoice(false);
						myCollectBottom.setVisibility(View.GONE);
					} else {
						adapter1.setMulChoice(true);
						myCollectBottom.setVisibility(View.VISIBLE);
					}
					adapter1.notifyDataSetChanged();
				} else if (currentItem == 1) {
					if (adapter2.isMulChoice()) {
						adapter2.setMulChoice(false);
						myCollectBottom.setVisibility(View.GONE);
					} else {
						adapter2.setMulChoice(true);
						myCollectBottom.setVisibility(View.VISIBLE);
					}
					adapter2.notifyDataSetChanged();
				}
			}
		});
		// Must come before bind, because the bound ids belong to this layout.
		inflate(R.layout.activity_my_collect);
		ButterKnife.bind(this);

		LayoutInflater inflater = LayoutInflater.from(this);

		//全选
		myCollectBottomSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// Applies the box's state to the current page's adapter only; the other page's
				// selection is untouched.
				int currentItem = myCollectViewPager.getCurrentItem();
				if (currentItem == 0) {
					if (isChecked) {
						adapter1.setSelectAll(true);
					} else {
						adapter1.setSelectAll(false);
					}
					adapter1.notifyDataSetChanged();
				} else if (currentItem == 1) {
					if (isChecked) {
						adapter2.setSelectAll(true);
					} else {
						adapter2.setSelectAll(false);
					}
					adapter2.notifyDataSetChanged();
				}
			}
		});

		//删除
		myCollectBottomDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Posts yield message ids, businesses yield org ids; nothing is sent when no item
				// is checked.
				int currentItem = myCollectViewPager.getCurrentItem();
				if (currentItem == 0) {
					List<String> messIdList = adapter1.getCheckedMessIdList();
					if (!messIdList.isEmpty())
						requestMyCollectDelByPerson(messIdList);
				} else if (currentItem == 1) {
					List<String> orgIdList = adapter2.getCheckedOrgIdList();
					if (!orgIdList.isEmpty())
						requestMyCollectDelByOrg(orgIdList);
				}
			}
		});

		//第一个界面
		View view1 = inflater.inflate(R.layout.item_my_collect_1, null);
		ptrFrameLayout1 = (PtrFrameLayout) view1.findViewById(R.id.item_my_collect_1_PtrFrameLayout);
		initPtrFrameLayout(ptrFrameLayout1);
		RecyclerView recyclerView1 = (RecyclerView) view1.findViewById(R.id.item_my_collect_1_rv);
		recyclerView1.setLayoutManager(new LinearLayoutManager(context));
		adapter1 = new HomeBottomAdapter(context, homeBottomBeanList, new ItemOnClickListener() {
			@Override
			public void onItemClick(int position) {
				// Opens the post detail using the messId of the item at the clicked position in
				// the shared list.
				Intent intent = new Intent(context, ItemDetailActivity.class);
				intent.putExtra("messId", homeBottomBeanList.get(position).getMessId());
				startActivity(intent);
			}
		}, false);
		recyclerView1.setAdapter(adapter1);
		viewList.add(view1);

		//第二个界面
		View view2 = inflater.inflate(R.layout.item_my_collect_2, null);
		ptrFrameLayout2 = (PtrFrameLayout) view2.findViewById(R.id.item_my_collect_2_PtrFrameLayout);
		initPtrFrameLayout(ptrFrameLayout2);
		RecyclerView recyclerView2 = (RecyclerView) view2.findViewById(R.id.item_my_collect_2_rv);
		recyclerView2.setLayoutManager(new LinearLayoutManager(context));
		adapter2 = new HomeSearchRvAdapter(context, businessBeanList, new ItemOnClickListener() {
			@Override
			public void onItemClick(int position) {
				// A business without an orgId is not opened.
				BusinessBean bean = businessBeanList.get(position);
				if (bean != null) {
					String orgId = bean.getOrgId();
					if (!TextUtils.isEmpty(orgId)) {
						Intent intent = new Intent(context, CompanyDetailActivity.class);
						intent.putExtra("orgId", orgId);
						startActivity(intent);
					}
				}
			}
		}, false);
		recyclerView2.setAdapter(adapter2);
		viewList.add(view2);

		//SlidingTabLayout绑定
		myCollectSlidingTabLayout.setCustomTabView(R.layout.tab_home_search_indicator, R.id.tab_home_search_tv);
		myCollectSlidingTabLayout.setSelectedIndicatorColors(resources.getColor(R.color.c16));
		myCollectSlidingTabLayout.setDistributeEvenly(true);
		// Adapter and page listener are installed before the tab layout is attached to the pager.
		myCollectViewPager.setAdapter(new MyAdapter());
		myCollectViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Changing tabs ends multi-choice on both pages. This keeps the shared bottom
				// bar from staying visible for a page that is not in selection mode.
				if (adapter1.isMulChoice()) {
					adapter1.setMulChoice(false);
					myCollectBottom.setVisibility(View.GONE);
					adapter1.notifyDataSetChanged();
				}
				if (adapter2.isMulChoice()) {
					adapter2.setMulChoice(false);
					myCollectBottom.setVisibility(View.GONE);
					adapter2.notifyDataSetChanged();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		myCollectSlidingTabLayout.setViewPager(myCollectViewPager);
		myCollectSlidingTabLayout.setBackgroundColor(Color.WHITE);

		// Both pages load their first page at start, not when their tab is first selected.
		requestMyCollectByPerson();

		requestMyCollectByOrg();
	}

	//商家收藏删除
	private void requestMyCollectDelByOrg(List<String> orgIdList) {
		// Sends the checked ids as a JSON array with favoriteType "2", the same type used to list
		// businesses.
		JsonArray array = new JsonArray();
		for (int i = 0, size = orgIdList.size(); i < size; i++) {
			array.add(orgIdList.get(i));
		}
		Map<String, Object> params = new HashMap<>();
		params.put("favoriteIds", array);
		params.put("favoriteType", "2");

		network.init().favoriteDel(network.setRequestBody(params)).enqueue(network.dealCallback(new MyResponseListener() {
			@Override
			public void onSuccess(JsonElement data) {
				// Leaving multi-choice hides the shared bar only if this page was in it.
				if (adapter2.isMulChoice()) {
					adapter2.setMulChoice(false);
					myCollectBottom.setVisibility(View.GONE);
				}
				// If the box was checked, unchecking it fires the select-all listener, which
				// clears the selection on whichever page is current.
				myCollectBottomSelectAll.setChecked(false);
				// Reset so the reload replaces the list instead of appending to it.
				index2 = 1;
				requestMyCollectByOrg();
			}

			// Failure and error do nothing, so multi-choice and the checked items stay as they
			// were.
			@Override
			public void onFailure(String errorMsg) {
			}

			@Override
			public void OnError(Call<ResponseBody> call, Throwable t) {
			}
		}));
	}

	//个人收藏删除
	private void requestMyCollectDelByPerson(List<String> messIdList) {
		// Same as the business delete but with favoriteType "1", the type used to list posts.
		JsonArray array = new JsonArray();
		for (int i = 0, size = messIdList.size(); i < size; i++) {
			array.add(messIdList.get(i));
		}
		Map<String, Object> params = new HashMap<>();
		params.put("favoriteIds", array);
		params.put("favoriteType", "1");

		network.init().favoriteDel(network.setRequestBody(params)).enqueue(network.dealCallback(new MyResponseListener() {
			@Override
			public void onSuccess(JsonElement data) {
				if (adapter1.isMulChoice()) {
					adapter1.setMulChoice(false);
					myCollectBottom.setVisibility(View.GONE);
				}
				myCollectBottomSelectAll.setChecked(false);
				// Reset so the reload replaces the post list.
				index1 = 1;
				requestMyCollectByPerson();
			}

			@Override
			public void onFailure(String errorMsg) {
			}

			@Override
			public void OnError(Call<ResponseBody> call, Throwable t) {
			}
		}));
	}

	/**
	 * The same handler logic is given to both frames; it picks the page from the pager's current
	 * item, not from the frame that fired.
	 */
	private void initPtrFrameLayout(PtrFrameLayout ptrFrameLayout) {
		ptrFrameLayout.setKeepHeaderWhenRefresh(true);
		ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				int currentItem = myCollectViewPager.getCurrentItem();
				if (currentItem == 0) {
					// The counter is raised before the request; the failure callback lowers it
					// again so the page can be retried.
					index1++;
					requestMyCollectByPerson();
				} else if (currentItem == 1) {
					index2++;
					requestMyCollectByOrg();
				}

			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				int currentItem = myCollectViewPager.getCurrentItem();
				if (currentItem == 0) {
					index1 = 1;
					// The list is emptied and redrawn at once, so the stale items disappear while
					// page 1 loads.
					homeBottomBeanList.clear();
					adapter1.notifyDataSetChanged();
					requestMyCollectByPerson();
				} else if (currentItem == 1) {
					index2 = 1;
					businessBeanList.clear();
					adapter2.notifyDataSetChanged();
					requestMyCollectByOrg();
				}
			}
		});
		// Header and footer each get their own ProgressBar, since one view cannot be added to two
		// parents.
		ProgressBar headerView = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progressbar, null);
		ProgressBar footerView = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progressbar, null);
		ptrFrameLayout.setHeaderView(headerView);
		ptrFrameLayout.setFooterView(footerView);
	}

	//个人收藏列表
	private void requestMyCollectByPerson() {
		// Lists post favorites (favoriteType "1"), 20 per page, for page index1.
		Map<String, Object> params = new HashMap<>();
		params.put("favoriteType", "1");
		params.put("index", String.valueOf(index1));
		params.put("pageSize", "20");

		network.init().getfavoriteList(network.setRequestBody(params)).enqueue(network.dealCallback(new MyResponseListener() {
			@Override
			public void onSuccess(JsonElement data) {

				// Page 1 replaces the list; later pages are appended.
				if (index1 == 1) {
					homeBottomBeanList.clear();
				}

				// A null result or empty records adds nothing, but the adapter is still notified
				// and the refresh indicator still ends.
				MyCollectPersonBean myCollectPersonBean = new Gson().fromJson(data, MyCollectPersonBean.class);
				if (myCollectPersonBean != null) {
					List<MyCollectPersonBean.RecordsBean> recordsBeanList = myCollectPersonBean.getRecords();
					if (recordsBeanList != null && !recordsBeanList.isEmpty()) {
						for (int i = 0, size = recordsBeanList.size(); i < size; i++) {
							MyCollectPersonBean.RecordsBean recordsBean = recordsBeanList.get(i);
							if (recordsBean != null) {
								HomeBottomBean bean = new HomeBottomBean();
								bean.setMessId(PubFun.filterNull(recordsBean.getMessId()));
								bean.setImgUrl(Contants.IMG_BASEURL + PubFun.filterNull(recordsBean.getMessImgUrl()));
								bean.setTitle(PubFun.filterNull(recordsBean.getMessTitle()));

								// The current time is formatted in the same pattern handed to
								// daysBetween alongside the publish time; elements 0, 1 and 2 of
								// the result are used as days, hours and minutes, and a null
								// result leaves the item without this text.
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
								long[] between = PubFun.daysBetween(sdf.format(new Date(System.currentTimeMillis())), recordsBean.getPublishTime());
								if (between != null) {
									long between_days = between[0];
									long between_hour = between[1];
									long between_min = between[2];
									String content;
									// Shows the largest nonzero unit after the city name: 0 days,
									// 3 hours, 25 minutes gives the city, "/3" and the hours-ago
									// text; all three below 1 gives the less-than-a-minute text.
									if (Integer.valueOf(String.valueOf(between_days)) < 1) {
										if (Integer.valueOf(String.valueOf(between_hour)) < 1) {
											if (Integer.valueOf(String.valueOf(between_min)) < 1) {
												content = PubFun.filterNull(recordsBean.getCityName()) + "/" + getString(R.string.time_less_than_1_minute);
											} else {
												content = PubFun.filterNull(recordsBean.getCityName()) + "/" + Integer.valueOf(String.valueOf(between_min)) + getString(R.string.time_minute_ago);
											}
										} else {
											content = PubFun.filterNull(recordsBean.getCityName()) + "/" + Integer.valueOf(String.valueOf(between_hour)) + getString(R.string.time_hour_ago);
										}
									} else {
										content = PubFun.filterNull(recordsBean.getCityName()) + "/" + Integer.valueOf(String.valueOf(between_days)) + getString(R.string.time_day_ago);
									}
									bean.setData(content);
								}

								String messPrice = recordsBean.getMessPrice();
								// A null or empty price is shown as "$0".
								if (!TextUtils.isEmpty(messPrice)) {
									bean.setPrice("$" + messPrice);
								} else {
									bean.setPrice("$0");
								}

								String messSource = recordsBean.getMessSource();
								if (!TextUtils.isEmpty(messSource)) {
									// Source "1" hides the logo and "2" shows it; any other value
									// keeps the bean's default.
									if (messSource.equals("1")) {
										bean.setIsLogo(false);
									} else if (messSource.equals("2")) {
										bean.setIsLogo(true);
									}
								}

								homeBottomBeanList.add(bean);

							}
						}
					}
				}
				// Runs on every success path, so the pull indicator is released even when the page
				// was empty.
				adapter1.notifyDataSetChanged();
				ptrFrameLayout1.refreshComplete();
			}

			@Override
			public void onFailure(String errorMsg) {
				// The server's message is shown, then the counter is rolled back, but only above
				// page 1.
				ToastUtils.show(context, errorMsg);
				// The failed page is asked for again by the next pull up.
				if (index1 > 1) {
					index1--;
				}
				ptrFrameLayout1.refreshComplete();
			}

			@Override
			public void OnError(Call<ResponseBody> call, Throwable t) {
				// Network errors take the same path as failures, so they also roll the counter
				// back and end the refresh.
				onFailure(getString(R.string.network_error));
			}
		}));
	}

	//商家收藏列表
	private void requestMyCollectByOrg() {
		Map<String, Object> params = new HashMap<>();
		// Lists business favorites (favoriteType "2"), 20 per page, for page index2.
		params.put("favoriteType", "2");
		params.put("index", String.valueOf(index2));
		params.put("pageSize", "20");

		network.init().getfavoriteList(network.setRequestBody(params)).enqueue(network.dealCallback(new MyResponseListener() {
			@Override
			public void onSuccess(JsonElement data) {
				// Page 1 replaces the business list; later pages are appended.
				if (index2 == 1) {
					businessBeanList.clear();
				}

				MyCollectOrgBean myCollectOrgBean = new Gson().fromJson(data, MyCollectOrgBean.class);
				if (myCollectOrgBean != null) {
					List<MyCollectOrgBean.RecordsBean> recordsBeanList = myCollectOrgBean.getRecords();
					if (recordsBeanList != null && !recordsBeanList.isEmpty()) {
						for (int i = 0, size = recordsBeanList.size(); i < size; i++) {
							MyCollectOrgBean.RecordsBean recordsBean = recordsBeanList.get(i);
							if (recordsBean != null) {
								BusinessBean bean = new BusinessBean();
								bean.setOrgId(PubFun.filterNull(recordsBean.getOrgId()));
								// The logo URL is used as given, while post images get
								// Contants.IMG_BASEURL in front.
								bean.setImgUrl(PubFun.filterNull(recordsBean.getOrgLogoUrl()));
								bean.setLocation(PubFun.filterNull(recordsBean.getCityName()));
								bean.setName(PubFun.filterNull(recordsBean.getOrgName()));

								// An empty or non-integer star value becomes rating 0: "4" gives
								// 4, "4.5" gives 0.
								final String orgStar = PubFun.filterNull(recordsBean.getOrgStar());
								try {
									if (!TextUtils.isEmpty(orgStar)) {
										bean.setRating(Integer.parseInt(orgStar));
									} else {
										bean.setRating(0);
									}
								} catch (NumberFormatException e) {
									e.printStackTrace();
									bean.setRating(0);
								}

								// Labels are joined with "/" and no trailing separator:
								// ["a","b","c"] gives "a/b/c"; null or empty labels give "".
								List<String> labels = recordsBean.getLabels();
								StringBuilder sb = new StringBuilder();
								if (labels != null && !labels.isEmpty()) {
									for (int j = 0, lsize = labels.size(); j < lsize; j++) {
										sb.append(labels.get(j));
										if (j != lsize - 1) {
											sb.append("/");
										}
									}
								}
								bean.setType(sb.toString());
								businessBeanList.add(bean);
							}
						}
					}
				}
				// Runs whether or not records were added, ending the pull indicator on page two.
				adapter2.notifyDataSetChanged();
				ptrFrameLayout2.refreshComplete();
			}

			@Override
			public void onFailure(String errorMsg) {
				ToastUtils.show(context, errorMsg);
				// The failed page is asked for again by the next pull up.
				if (index2 > 1) {
					index2--;
				}
				// Ends the pull indicator on the business page after a failed load.
				ptrFrameLayout2.refreshComplete();
			}

			@Override
			public void OnError(Call<ResponseBody> call, Throwable t) {
				onFailure(getString(R.string.network_error));
			}
		}));
	}

	/**
	 * Serves the prebuilt page views; each view is also its own page key, so isViewFromObject is
	 * an identity check.
	 */
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the stored view and returns that same view as the key used by isViewFromObject
			// and destroyItem.
			container.addView(viewList.get(position));
			return viewList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached; it stays in viewList and is added again when the page
			// comes back.
			container.removeView(viewList.get(position));
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Position 0 is the posts title, 1 the businesses title, and any other position gets
			// an empty title.
			return position == 0 ? resources.getString(R.string.my_collect_title_1) : position == 1 ? resources.getString(R.string.my_collect_title_2) : "";
		}
	}
}

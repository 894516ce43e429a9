/*
 * Hosts one letter's tracing screen: it loads the letter chosen by the activity's intent, builds
 * the level icons, toolbar and colour/brush strip, and keeps one board view, `mBoardView`, inside
 * `mLetterBoxLayout`. Every level, drawing-mode, brush or help change builds a fresh board, then
 * `refreshLetterBoxLayout` swaps it in. The boards call back through the four listener interfaces:
 * loading end, path completion, curtain close, colour and brush picks. Switching between levels
 * 1–3 is two-step: `setLevel(int)` closes the current board's curtain, and `onCurtainClosed` then
 * builds the next board.
 */
package com.selvoza.arabicalphabet.fragments;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvoza.arabicalphabet.Items.Dot;
import com.selvoza.arabicalphabet.R;
import com.selvoza.arabicalphabet.brushicons.BrushIcon;
import com.selvoza.arabicalphabet.brushicons.BrushIconAnimated;
import com.selvoza.arabicalphabet.brushicons.ButterflyBrushIcon;
import com.selvoza.arabicalphabet.brushicons.EggBrushIcon;
import com.selvoza.arabicalphabet.brushicons.FlowerBrushIcon;
import com.selvoza.arabicalphabet.brushicons.LightBrushIcon;
import com.selvoza.arabicalphabet.brushicons.StarBrushIcon;
import com.selvoza.arabicalphabet.forms.Dots;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.forms.Path;
import com.selvoza.arabicalphabet.listeners.BrushListener;
import com.selvoza.arabicalphabet.listeners.ColorListener;
import com.selvoza.arabicalphabet.listeners.LoadingViewListener;
import com.selvoza.arabicalphabet.listeners.PathCompletionListener;
import com.selvoza.arabicalphabet.utils.LettersXmlParser;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.BoardView;
import com.selvoza.arabicalphabet.views.BrushIconView;
import com.selvoza.arabicalphabet.views.ColorPaintView;
import com.selvoza.arabicalphabet.views.FirstLevel;
import com.selvoza.arabicalphabet.views.LoadingView;
import com.selvoza.arabicalphabet.views.PaintView;
import com.selvoza.arabicalphabet.views.SecondLevel;
import com.selvoza.arabicalphabet.views.StarsView;
import com.selvoza.arabicalphabet.views.letters.LetterHelpFirstLevelView;
import com.selvoza.arabicalphabet.views.letters.LetterHelpSecondLevelView;
import com.selvoza.arabicalphabet.views.letters.LetterIconsFirstLevelAnimatedView;
import com.selvoza.arabicalphabet.views.letters.LetterIconsFirstLevelView;
import com.selvoza.arabicalphabet.views.letters.LetterIconsSecondLevelAnimatedView;
import com.selvoza.arabicalphabet.views.letters.LetterIconsSecondLevelView;
import com.selvoza.arabicalphabet.views.letters.LetterIconsView;
import com.selvoza.arabicalphabet.views.letters.LetterPaintFirstLevelView;
import com.selvoza.arabicalphabet.views.letters.LetterPaintSecondLevelView;
import com.selvoza.arabicalphabet.views.letters.LetterThirdLevelView;
import com.selvoza.arabicalphabet.views.letters.LetterView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LetterFragment extends Fragment implements ColorListener,
		BrushListener, PathCompletionListener, LoadingViewListener {

	/**
	 * Key of a boolean intent extra read in `onCreateView`; when false the toolbar starts
	 * invisible, and the value is passed to the first `LoadingView`.
	 */
	public static final String LETTER_VIEW = "letter_view";

	/**
	 * Key of the letter index; `newInstance` stores it in the arguments, while `onCreate` reads
	 * the index from the activity's intent extras under this same key.
	 */
	public static final String LETTER_NUMBER_KEY = "letter_number_key";

	private FrameLayout mLetterBoxLayout;
	/**
	 * Delay in milliseconds between pulses of the next level's icon after a level is completed.
	 */
	private final int NEXT_LEVEL_ANIMATION_WAITING_DURATION = 1000;
	/**
	 * Scale of the selected level icon and of the pen on first load; a pulse adds 0.1, giving 1.4.
	 */
	private final float LEVEL_ICON_ZOOM = 1.3f;

	private LinearLayout mColorsScrollView;

	/**
	 * Toolbar position: 2 is fully open, 1 is closed down to its arrow strip, 0 is hidden above
	 * the screen with the pen and brush clicks detached.
	 */
	protected int mToolbarState = 2;

	private BoardView mBoardView;
	/**
	 * Becomes false only when a path-completion animation ends, and any level, mode or brush
	 * change sets it back to true; the next-level pulse loop runs only while it is false.
	 */
	protected boolean mLevelSelected = true;
	private Letter mLetter;

	/**
	 * One frame per traced level (1–3), each holding a `StarsView` added in `onCreateView`.
	 */
	private FrameLayout[] mLevelIconsFrameLayouts = new FrameLayout[3];

	/**
	 * Icons for levels 1–3 at indexes 0–2, and the interaction screen at index 3.
	 */
	private ImageView[] mLevelIcons = new ImageView[4];

	/**
	 * Posts `mNextLevelAnimationRunnable` with a delay, so the pulse can reschedule itself.
	 */
	private Handler mHandler = new Handler();

	/**
	 * The twelve reusable swatches; `loadPaintColors` re-adds these same objects, so their scale
	 * and state survive switching between brush and paint modes.
	 */
	private List<ColorPaintView> mColorsLab;

	private ImageView mPenImageView, mBaguetteImageView;

	private HorizontalScrollView mHorizontalScrollView;

	protected ObjectAnimator mScrollViewAnimator;

	private LinearLayout mToolbarView;
	private ImageView mToolbarArrowView, mHomeImageView, mLetterIcon;
	private Bitmap mLetterIconBitmap;

	/**
	 * White matches the white swatch, which `onLoadingFinished` highlights.
	 */
	private int mColor = Color.WHITE;
	private BrushIcon mBrushIcon = new LightBrushIcon();
	/**
	 * Current level, from 1 to 4; 4 is the interaction screen.
	 */
	private int mLevel = 1;

	public LetterFragment() {
	}

	/**
	 * Creates an instance of {@code LetterFragment} with the specified
	 * arguments.
	 * 
	 */
	public static Fragment newInstance(int letterNumber) {
		Log.e("LetterFragment", "New instance");
		Bundle args = new Bundle();
		args.putInt(LETTER_NUMBER_KEY, letterNumber);
		LetterFragment fragment = new LetterFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Utilities.setDimensions is called with the activity before the letter is parsed and
		// before any view is built.
		Utilities.setDimensions(getActivity());
		// Parses the letters XML and picks the letter at the index passed in the activity's
		// intent.
		mLetter = LettersXmlParser.getLetters(getActivity()).getLetterItems()
				.get(getActivity().getIntent().getExtras()
						.getInt(LETTER_NUMBER_KEY));
		// Runs the path's three linking calls in this order once, before any board uses the path.
		mLetter.getPath().linkPointItems().introduceLastPointItemsToParents()
				.introducePointsItemsToChildren();
		// Keeps this instance across configuration changes, so the parse above runs once, while
		// `onCreateView` rebuilds all views.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout rootView = (LinearLayout) inflater.inflate(
				R.layout.fragment_letter, container, false);

		mLetterBoxLayout = (FrameLayout) rootView
				.findViewById(R.id.letter_box_layout);
		Log.e("LetterFragment", "1");
		try {
			// Loads the small letter image from assets by letter number; if it is missing the
			// error is only printed and the icon keeps its layout image.
			InputStream letterIconStream = getActivity()
					.getAssets().open(
							"little_chars/"
									+ "charImgOn-" + mLetter.getNum() + ".png");
			mLetterIconBitmap = BitmapFactory.decodeStream(letterIconStream);
			letterIconStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mLetterIcon = (ImageView) rootView
				.findViewById(R.id.letter_icon_imageView);
		if (mLetterIconBitmap != null) {
			mLetterIcon.setImageBitmap(mLetterIconBitmap);
		}
		mLetterIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utilities.playAudio(getActivity(),
						"sounds_chars_words/"
								+ mLetter.getNum() + ".mp3");

			}
		});
		Log.e("LetterFragment", "2");
		// Only the `ImageView` keeps the decoded bitmap after this.
		mLetterIconBitmap = null;

		mLevelIcons[0] = (ImageView) rootView
				.findViewById(R.id.first_level_icon_imageView);
		mLevelIcons[0].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setLevel(1);
			}
		});

		setLevelIcon(mLevelIcons[0], 1);

		mLevelIconsFrameLayouts[0] = (FrameLayout) rootView
				.findViewById(R.id.first_level_icon_FrameLayout);
		mLevelIconsFrameLayouts[0].addView(new StarsView(getActivity()));

		mLevelIcons[1] = (ImageView) rootView
				.findViewById(R.id.second_level_icon_imageView);

		mLevelIcons[1].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setLevel(2);
			}
		});

		setLevelIcon(mLevelIcons[1], 2);

		mLevelIconsFrameLayouts[1] = (FrameLayout) rootView
				.findViewById(R.id.second_level_icon_FrameLayout);
		mLevelIconsFrameLayouts[1].addView(new StarsView(getActivity()));

		mLevelIcons[2] = (ImageView) rootView
				.findViewById(R.id.third_level_icon_imageView);
		mLevelIcons[2].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setLevel(3);

			}
		});

		setLevelIcon(mLevelIcons[2], 3);

		mLevelIconsFrameLayouts[2] = (FrameLayout) rootView
				.findViewById(R.id.third_level_icon_FrameLayout);
		mLevelIconsFrameLayouts[2].addView(new StarsView(getActivity()));

		mLevelIcons[3] = (ImageView) rootView
				.findViewById(R.id.interaction_icon_imageView);
		// The interaction icon always shows its per-letter asset instead of a level-state
		// drawable.
		mLevelIcons[3].setImageBitmap(Utilities.getBitmapFromAsset(
				getActivity(), "chars_interactions/"
						+ "inter-" + mLetter.getNum() + ".png"));

		mLevelIcons[3].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setLevel(4);
			}
		});
		Log.e("LetterFragment", "3");
		mColorsScrollView = (LinearLayout) rootView
				.findViewById(R.id.colors_scrollView);

		initialiseColorsLab();
		Log.e("LetterFragment", "4");
		loadPaintColors();
		Log.e("LetterFragment", "5");

		mPenImageView = (ImageView) rootView.findViewById(R.id.pen_imageView);
		mPenImageView.setOnClickListener(mPenListener);
		mBaguetteImageView = (ImageView) rootView
				.findViewById(R.id.baguette_imageView);
		mBaguetteImageView.setOnClickListener(mBaguetteListener);

		mToolbarView = (LinearLayout) rootView
				.findViewById(R.id.toolbar_view);

		mToolbarArrowView = (ImageView) rootView
				.findViewById(R.id.toolbar_arrow_view);
		mToolbarArrowView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mToolbarState == 2) {
					closeToolbar();
				} else {
					openToolbar();
				}
			}
		});
		mHomeImageView = (ImageView) rootView.findViewById(R.id.homeImageView);
		mHomeImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.open_main,
						R.anim.close_next);
			}
		});

		mHorizontalScrollView = (HorizontalScrollView) rootView
				.findViewById(R.id.scrollView);

		boolean letterView = getActivity().getIntent().getExtras()
				.getBoolean(LETTER_VIEW);
		if (!letterView) {
			mToolbarView.setVisibility(View.INVISIBLE);
		}

		// The first board is a loading view, which later calls `onLoadingFinished` to install the
		// real board.
		mBoardView = new LoadingView(getActivity(), mLetter, this, letterView);
		refreshLetterBoxLayout();

		return rootView;
	}

	/**
	 * Marks the icon from the letter's stored progress. With `mLetter.getLevel()` equal to 1:
	 * level 1 is complete, level 2 is on (next to play), and level 3 is off.
	 */
	private void setLevelIcon(ImageView imageView, int level) {

		if (level == mLetter.getLevel() + 1) {
			imageView.setImageResource(R.drawable.level_on);
		} else if (level <= mLetter.getLevel()) {
			imageView.setImageResource(R.drawable.level_complete);
		} else {
			imageView.setImageResource(R.drawable.level_off);
		}
	}

	private void refreshLevelsIcons() {
		setLevelIcon(mLevelIcons[0], 1);
		setLevelIcon(mLevelIcons[1], 2);
		setLevelIcon(mLevelIcons[2], 3);

	}

	/**
	 * Builds the board for `mLevel` after the old one has been reset and recycled. Levels 4 and 3
	 * hide the toolbar. For levels 1 and 2, the brush-or-paint mode is taken from the board being
	 * replaced. `letterView` is true when called after a curtain close and false when leaving the
	 * interaction screen.
	 */
	private void setLevel(boolean letterView) {
		resetLetter();
		animateLevelIcon();

		if (mLevel == 4) {
			mBoardView = Utilities.getInteractionView(getActivity(), mLetter);
			hideToolbar();
		} else if (mLevel == 3) {
			mBoardView = new LetterThirdLevelView(getActivity(), mLetter, this,
					letterView);
			hideToolbar();
		} else {

			if (mBoardView instanceof LetterIconsView) {

				try {
					// Makes a fresh object of the current brush class so the new board does not
					// share brush state with the old one; if creating it fails, the previous
					// object is kept.
					mBrushIcon = mBrushIcon.getClass().newInstance();
				} catch (Exception e) {
				}

				if (mBrushIcon instanceof BrushIconAnimated) {
					switch (mLevel) {
					case 1:
						mBoardView = new LetterIconsFirstLevelAnimatedView(
								getActivity(), mLetter, this, mBrushIcon,
								letterView);
						break;
					case 2:
						mBoardView = new LetterIconsSecondLevelAnimatedView(
								getActivity(), mLetter, this, mBrushIcon,
								letterView);
						break;
					}

				} else {
					switch (mLevel) {
					case 1:
						mBoardView = new LetterIconsFirstLevelView(
								getActivity(), mLetter, this, mBrushIcon,
								letterView);
						break;
					case 2:
						mBoardView = new LetterIconsSecondLevelView(
								getActivity(), mLetter, this, mBrushIcon,
								letterView);
						break;
					}
				}

			} else {
				switch (mLevel) {
				case 1:
					mBoardView = new LetterPaintFirstLevelView(getActivity(),
							mLetter, this, false, letterView);
					break;

				case 2:
					mBoardView = new LetterPaintSecondLevelView(getActivity(),
							mLetter, this, letterView);

				}
				// Paint boards start in the last chosen colour.
				if (mBoardView instanceof PaintView) {
					((PaintView) mBoardView).setActualColor(mColor);
				}
				// Brings the toolbar back only if it was hidden, as after levels 3 or 4.
				showToolbar();
			}
		}
		refreshLetterBoxLayout();

	}

	/**
	 * Maps levels 1–4 to indexes 0–3; a level past the array, such as 5 (index 4), falls back to
	 * the first icon. Level 0 or lower gives a negative index.
	 */
	private ImageView getLevelIcon(int level) {
		if (mLevelIcons.length <= level - 1) {
			return mLevelIcons[0];
		}
		return mLevelIcons[level - 1];
	}

	/**
	 * Enlarges the icon for `mLevel` and scales all others back to 1, only when the level actually
	 * changed.
	 */
	private void animateLevelIcon() {

		if (mLevel != mPreviousLevel) {
			ImageView imageView = getLevelIcon(mLevel);

			for (ImageView item : mLevelIcons) {
				if (imageView == item) {
					zoomImageView(item, LEVEL_ICON_ZOOM);
				} else {
					zoomImageView(item, 1);
				}
			}
		}
	}

	private int mPreviousLevel;

	/**
	 * Accepts levels 1–3 only up to one past the letter's completed level, and always accepts 4.
	 * With completed level 1, levels 1, 2 and 4 return true and level 3 returns false, changing
	 * nothing.
	 */
	private boolean setLevel(int level) {
		if (level <= mLetter.getLevel() + 1 && level <= 3) {
			mLevelSelected = true;
			mPreviousLevel = mLevel;
			mLevel = level;
			// From a traced level the curtain must close first; `onCurtainClosed` then builds the
			// board. The interaction screen has no curtain, so it is replaced at once.
			if (mPreviousLevel <= 3) {
				((LetterView) mBoardView).closeCurtain();
			} else {
				setLevel(false);
			}
			return true;
		} else if (level == 4) {
			mLevelSelected = true;
			mPreviousLevel = mLevel;
			mLevel = level;
			setLevel(false);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Switches the current first- or second-level board to brush mode, then installs whatever
	 * board results.
	 */
	protected OnClickListener mBaguetteListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			setDrawingType(true);
			refreshLetterBoxLayout();
		}
	};
	protected OnClickListener mPenListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			setDrawingType(false);
			refreshLetterBoxLayout();
		}
	};

	/**
	 * Highlights the chosen tool at 1.3 and fills the strip with brush icons or colour swatches to
	 * match.
	 */
	private void loadDrawingType(boolean brush) {
		if (brush) {
			zoomImageView(mPenImageView, 1f);
			zoomImageView(mBaguetteImageView, 1.3f);
			loadBrushIcons();
		} else {
			zoomImageView(mPenImageView, 1.3f);
			zoomImageView(mBaguetteImageView, 1f);
			loadPaintColors();
		}
	}

	/**
	 * Only first- and second-level boards have a drawing mode; for any other board it returns
	 * false without resetting. Otherwise it rebuilds the same level in the chosen mode with
	 * `letterView` false, then plays the menu sound. Callers still refresh the layout either way.
	 */
	private boolean setDrawingType(boolean brush) {
		if (!(mBoardView instanceof FirstLevel)
				&& !(mBoardView instanceof SecondLevel)) {
			return false;
		}
		mLevelSelected = true;
		resetLetter();
		if (brush) {
			loadDrawingType(true);
			if (mBoardView instanceof FirstLevel) {
				mBoardView = new LetterIconsFirstLevelView(getActivity(),
						mLetter, this, mBrushIcon, false);
			} else if (mBoardView instanceof SecondLevel) {
				mBoardView = new LetterIconsSecondLevelView(getActivity(),
						mLetter, this, mBrushIcon, false);
			}

		} else {
			loadDrawingType(false);
			if (mBoardView instanceof FirstLevel) {
				mBoardView = new LetterPaintFirstLevelView(getActivity(),
						mLetter, this, false, false);
			} else if (mBoardView instanceof SecondLevel) {
				mBoardView = new LetterPaintSecondLevelView(getActivity(),
						mLetter, this, false);
			}

			if (mBoardView instanceof PaintView) {
				((PaintView) mBoardView).setActualColor(mColor);
			}

		}

		Utilities.playAudio(getActivity(), "sounds/Button_Menu.mp3");
		return true;
	}

	/**
	 * Always remembers the brush, so `setLevel` reuses its class later; it rebuilds the board only
	 * when a brush-mode first- or second-level board is showing. The animated or plain variant
	 * follows the brush's type.
	 */
	private boolean setBrushIcon(BrushIcon brushIcon) {
		mBrushIcon = brushIcon;
		if (mBoardView instanceof LetterIconsFirstLevelView) {
			resetLetter();
			mLevelSelected = true;
			if (brushIcon instanceof BrushIconAnimated) {
				mBoardView = new LetterIconsFirstLevelAnimatedView(
						getActivity(), mLetter, this, brushIcon, false);
			} else
				mBoardView = new LetterIconsFirstLevelView(getActivity(),
						mLetter, this, brushIcon, false);

			return true;
		} else if (mBoardView instanceof LetterIconsSecondLevelView) {
			resetLetter();
			mLevelSelected = true;
			if (brushIcon instanceof BrushIconAnimated) {
				mBoardView = new LetterIconsSecondLevelAnimatedView(
						getActivity(), mLetter, this, brushIcon, false);
			} else
				mBoardView = new LetterIconsSecondLevelView(getActivity(),
						mLetter, this, brushIcon, false);

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Always stores the colour for future paint boards; only a showing paint board receives it
	 * now, and the matching swatch is enlarged to 1.2 while every other swatch returns to 1.0.
	 */
	private boolean setColor(int color) {
		this.mColor = color;
		if (mBoardView instanceof PaintView) {
			((PaintView) mBoardView).setActualColor(color);
			ImageView imageView = getColorPaintView(color);
			zoomImageView(imageView, 1.2f);

			for (int i = 0; i < mColorsLab.size(); i++) {
				if (mColorsLab.get(i) != imageView) {
					zoomImageView(mColorsLab.get(i), 1.0f);
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Linear search for the first swatch whose colour equals `color`; returns null when none
	 * matches.
	 */
	private ImageView getColorPaintView(int color) {
		for (int i = 0; i < mColorsLab.size(); i++) {
			if (mColorsLab.get(i).getColor() == color) {
				return mColorsLab.get(i);
			}
		}
		return null;
	}

	/**
	 * Removes the old board view and adds `mBoardView`, full height, wrapped width and centred
	 * horizontally; every board change must end here to be seen.
	 */
	private void refreshLetterBoxLayout() {
		mLetterBoxLayout.removeAllViews();

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		mBoardView.setLayoutParams(lp);

		mLetterBoxLayout.addView(mBoardView);
		mLetterBoxLayout.invalidate();

	}

	/**
	 * Each brush view gets a brush class and this fragment as listener, so a pick arrives in
	 * `onBrushChanged`.
	 */
	private void loadBrushIcons() {
		mColorsScrollView.removeAllViews();
		mColorsScrollView
				.addView(new BrushIconView(getActivity(),
						R.drawable.light_icon, LightBrushIcon.class, this));
		mColorsScrollView.addView(new BrushIconView(getActivity(),
				R.drawable.flower_icon, FlowerBrushIcon.class, this));
		mColorsScrollView.addView(new BrushIconView(getActivity(),
				R.drawable.egg_icon, EggBrushIcon.class, this));
		mColorsScrollView.addView(new BrushIconView(getActivity(),
				R.drawable.star_icon, StarBrushIcon.class, this));
		mColorsScrollView.addView(new BrushIconView(getActivity(),
				R.drawable.butterfly_icon, ButterflyBrushIcon.class, this));
	}

	/**
	 * The strip is emptied first, because a view that still has a parent cannot be added again.
	 */
	private void loadPaintColors() {
		mColorsScrollView.removeAllViews();
		for (ColorPaintView item : mColorsLab) {
			mColorsScrollView.addView(item);
		}
	}

	public void onLevelComplete() {
		refreshLevelsIcons();
	}

	/**
	 * Builds the twelve swatches once per view creation, white and black last; each reports picks
	 * to `onColorChanged`.
	 */
	private void initialiseColorsLab() {
		mColorsLab = new ArrayList<ColorPaintView>();
		mColorsLab.add(new ColorPaintView(getActivity(),
				R.drawable.color_yellow, Color.rgb(235, 232, 11), this));
		mColorsLab.add(new ColorPaintView(getActivity(),
				R.drawable.color_yellow2, Color.rgb(252, 244, 11), this));
		mColorsLab.add(new ColorPaintView(getActivity(), R.drawable.color_red,
				Color.rgb(241, 10, 10), this));
		mColorsLab.add(new ColorPaintView(getActivity(),
				R.drawable.color_orange2, Color.rgb(253, 123, 48), this));
		mColorsLab.add(new ColorPaintView(getActivity(), R.drawable.color_pink,
				Color.rgb(243, 39, 183), this));
		mColorsLab.add(new ColorPaintView(getActivity(),
				R.drawable.color_violet, Color.rgb(190, 44, 250), this));
		mColorsLab.add(new ColorPaintView(getActivity(),
				R.drawable.color_green, Color.rgb(159, 239, 8), this));

		mColorsLab.add(new ColorPaintView(getActivity(),
				R.drawable.color_green2, Color.rgb(30, 237, 14), this));
		mColorsLab.add(new ColorPaintView(getActivity(), R.drawable.color_blue,
				Color.rgb(10, 191, 253), this));
		mColorsLab.add(new ColorPaintView(getActivity(),
				R.drawable.color_blue2, Color.rgb(10, 248, 251), this));

		mColorsLab.add(new ColorPaintView(getActivity(),
				R.drawable.color_white, Color.rgb(255, 255, 255), this));
		mColorsLab.add(new ColorPaintView(getActivity(),
				R.drawable.color_black, Color.rgb(0, 0, 0), this));
	}

	@Override
	public void onColorChanged(int color) {
		setColor(color);
	}

	@Override
	public void onBrushChanged(BrushIcon brushIcon) {
		setBrushIcon(brushIcon);
		refreshLetterBoxLayout();
	}

	/**
	 * Clears every selection kept on the shared letter model (selected point, dots, and the three
	 * shakl marks) and recycles the current board, so the next board starts clean.
	 */
	public void resetLetter() {
		// Reset SelectedPoint & paths dots
		final Path path = mLetter.getPath();
		path.setSelectedPoint(null);

		Dots dots = path.getDots();
		if (dots != null) {
			for (Dot dot : dots.getDotItems()) {
				dot.setSelected(false);
			}
		}

		mLetter.getShakl().getFatha().setSelected(false);
		mLetter.getShakl().getDamma().setSelected(false);
		mLetter.getShakl().getKasra().setSelected(false);
		closeLetterView();
	}

	@Override
	public void onPathCompleted() {
		// Spins the finished level's icon; the listener set on the same animator runs when the
		// spin ends.
		getLevelIcon(mLevel).animate().rotation(360f);
		getLevelIcon(mLevel).animate().setListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				refreshLevelsIcons();
				Utilities.playAudio(getActivity(),
						"sounds/level.mp3");
				getLevelIcon(mLevel).animate().setListener(null);
				// Reset to 0 so the next `rotation(360f)` spins again instead of already being at
				// its target.
				getLevelIcon(mLevel).setRotation(0);
				mLevelSelected = false;
				try {
					// Index 1 is the `StarsView` appended after the frame's existing child. For
					// level 4 there is no fourth frame, so the exception is swallowed and no
					// next-level pulse starts.
					StarsView starsView = (StarsView) mLevelIconsFrameLayouts[mLevel - 1]
							.getChildAt(1);
					starsView.startAnimation();

					animateNextLevel();
				} catch (Exception e) {
				}

			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});

	}

	/**
	 * Schedules the pulse only for levels 1–3, and only while the user has not picked anything
	 * since completing.
	 */
	protected void animateNextLevel() {
		if (mLevel < 4 && !mLevelSelected) {
			Log.e("LetterFragment", "animateNextLevel");
			mHandler.postDelayed(mNextLevelAnimationRunnable,
					NEXT_LEVEL_ANIMATION_WAITING_DURATION);

		}
	}

	/**
	 * Grows the next level's icon to 1.4. When that ends, if nothing has been picked yet, it
	 * shrinks the icon back and reposts itself after 1000 ms, looping until `mLevelSelected`
	 * becomes true.
	 */
	private Runnable mNextLevelAnimationRunnable = new Runnable() {

		@Override
		public void run() {
			Log.e("LetterFragment", "run");
			if (!mLevelSelected && mLevelIcons.length > mLevel) {
				zoomImageView(getLevelIcon(mLevel + 1),
						LEVEL_ICON_ZOOM + 0.1f);

				getLevelIcon(mLevel + 1).animate().setListener(
						new AnimatorListener() {

							@Override
							public void onAnimationStart(Animator arg0) {
							}

							@Override
							public void onAnimationRepeat(Animator arg0) {
							}

							@Override
							public void onAnimationEnd(Animator arg0) {
								try {
									if (!mLevelSelected) {
										zoomImageView(getLevelIcon(mLevel + 1),
												1);
										getLevelIcon(mLevel + 1).animate()
												.setListener(null);
										Log.e("LetterFragment",
												"animateNextLevel");

										mHandler.postDelayed(
												mNextLevelAnimationRunnable,
												NEXT_LEVEL_ANIMATION_WAITING_DURATION);
									} else {
										// A pick has moved `mLevel`, and `mPreviousLevel` holds
										// the level whose next icon was pulsing, so this detaches
										// the listener from that icon and ends the loop.
										getLevelIcon(mPreviousLevel + 1)
												.animate().setListener(null);
									}

								} catch (Exception e) {
								}
							}

							@Override
							public void onAnimationCancel(Animator arg0) {
							}
						});
			} else {
				Log.e("dev_user", "mLevel>>>" + mLevel
						+ " mLevelIcons.length = " + mLevelIcons.length);
			}
		}
	};

	protected void closeLetterView() {
		if (mBoardView != null) {
			mBoardView.recycle();
		}
	}

	/**
	 * Second step of a level switch: the old board's curtain has closed, so build and show the
	 * board for the new `mLevel`.
	 */
	@Override
	public void onCurtainClosed() {
		setLevel(true);
		Utilities.playAudio(getActivity(), "sounds/button-1.mp3");

	}

	/**
	 * Replaces the loading board. A first-level start shows the paint board with the pen and white
	 * swatch highlighted; otherwise the interaction screen opens as level 4 with the toolbar
	 * hidden.
	 */
	@Override
	public void onLoadingFinished(boolean firstLevel) {
		resetLetter();
		zoomImageView(mPenImageView, LEVEL_ICON_ZOOM);
		zoomImageView(getColorPaintView(Color.rgb(255, 255, 255)), 1.2f);

		ImageView levelIcon;
		if (firstLevel) {
			levelIcon = mLevelIcons[0];
			mBoardView = new LetterPaintFirstLevelView(getActivity(), mLetter,
					this, true, false);
			mPenImageView.animate().setListener(new AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
					Log.e("LetterFragment", "onAnimationStart");
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					Log.e("LetterFragment", "onAnimationEnd");
					// Scrolls the strip to its far end once the pen zoom finishes; with a 1200 px
					// strip in an 800 px window it animates `scrollX` to 400 over 800 ms.
					mScrollViewAnimator = ObjectAnimator.ofInt(
							mHorizontalScrollView, "scrollX",
							mColorsScrollView.getWidth()
									- mHorizontalScrollView.getWidth());
					mScrollViewAnimator.setDuration(800);
					mScrollViewAnimator.start();
					mPenImageView.animate().setListener(null);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			mToolbarState = 2;
		} else {
			levelIcon = mLevelIcons[3];
			mBoardView = Utilities.getInteractionView(getActivity(), mLetter);
			mLevel = 4;
			ViewPropertyAnimator toolbarAnimator = mToolbarView.animate();
			// Slides the toolbar up by its own height, then makes it visible off-screen so
			// `showToolbar` can later slide it in.
			toolbarAnimator.translationY(-mToolbarView.getHeight());
			toolbarAnimator.setListener(new AnimatorListener() {

				@Override
				public void onAnimationStart(Animator arg0) {
				}

				@Override
				public void onAnimationRepeat(Animator arg0) {
				}

				@Override
				public void onAnimationEnd(Animator arg0) {
					Log.e("LetterFragment", "mToolbarView onAnimationEnd");
					mToolbarView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationCancel(Animator arg0) {
				}
			});
			mToolbarState = 0;
		}
		zoomImageView(levelIcon, LEVEL_ICON_ZOOM);
		refreshLetterBoxLayout();
	}

	/**
	 * Detaches pen and brush clicks so a hidden toolbar cannot change the drawing mode.
	 */
	protected void hideToolbar() {
		blockToolbarListeners();
		mToolbarView.animate().translationY(-mToolbarView.getHeight());
		mToolbarState = 0;

	}

	/**
	 * Acts only from the hidden state: it restores paint colours, slides the toolbar in and
	 * reattaches the clicks.
	 */
	protected void showToolbar() {

		if (mToolbarState == 0) {
			loadDrawingType(false);
			openToolbar();
			resumeToolbarListeners();
		}
	}

	protected void openToolbar() {
		mToolbarView.animate().translationY(0f);
		mToolbarArrowView
				.setBackgroundResource(R.drawable.toolbox_bottom_up);
		mToolbarState = 2;
	}

	/**
	 * Leaves only the arrow's height on screen: for a 200 px toolbar with a 40 px arrow it moves
	 * up 160 px.
	 */
	protected void closeToolbar() {
		mToolbarView.animate().translationY(
				-mToolbarView.getHeight() + mToolbarArrowView.getHeight());
		mToolbarArrowView
				.setBackgroundResource(R.drawable.toolbox_bottom_down);
		mToolbarState = 1;

	}

	protected void blockToolbarListeners() {
		mBaguetteImageView.setOnClickListener(null);
		mPenImageView.setOnClickListener(null);
	}

	/**
	 * Both scales run on the view's single animator, so they animate together, and a later call
	 * retargets any running zoom.
	 */
	protected void zoomImageView(ImageView imageView, float scale) {
		imageView.animate().scaleX(scale);
		imageView.animate().scaleY(scale);
	}

	protected void resumeToolbarListeners() {
		mBaguetteImageView.setOnClickListener(mBaguetteListener);
		mPenImageView.setOnClickListener(mPenListener);
	}

	/**
	 * Shows the help board for the given level in the current colour; both help views are used as
	 * `PaintView` here.
	 */
	@Override
	public void onHelpSeeked(boolean firstLevel) {
		resetLetter();
		if (firstLevel) {
			mBoardView = new LetterHelpFirstLevelView(getActivity(), mLetter,
					this);
		} else {
			mBoardView = new LetterHelpSecondLevelView(getActivity(), mLetter,
					this);
		}
		((PaintView) mBoardView).setActualColor(mColor);
		refreshLetterBoxLayout();
	}

	/**
	 * Only when the activity is finishing, it recycles the current board and plays the home sound;
	 * an ordinary pause keeps the board.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (getActivity().isFinishing()) {
			mBoardView.recycle();
			Utilities.playAudio(getActivity(), "sounds/Button_Home.mp3");

		}
	}
}

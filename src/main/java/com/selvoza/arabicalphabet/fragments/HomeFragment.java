/*
 * Runs the home screen of an alphabet app: a grid of letter images that opens a letter screen on
 * tap, plus a side bar of buttons and pop-up messages. On a fresh start, an intro video plays on a
 * surface laid over the layout, and the controls stay disabled until it ends or the fragment
 * pauses. A single Handler drives repeating animation chains: a random letter flips or spins, and
 * the first letter the user has not finished wiggles. Each chain re-posts its own runnable when
 * its last step ends. onResume builds these runnables and onPause cancels them, so the two must
 * stay paired.
 */
package com.selvoza.arabicalphabet.fragments;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvoza.arabicalphabet.R;
import com.selvoza.arabicalphabet.activities.LetterActivity;
import com.selvoza.arabicalphabet.adapters.InteractionsGridAdapter;
import com.selvoza.arabicalphabet.adapters.LettersGridAdapter;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.forms.Letters;
import com.selvoza.arabicalphabet.listeners.VideoPlayerCompletionListener;
import com.selvoza.arabicalphabet.utils.AppRater;
import com.selvoza.arabicalphabet.utils.LettersXmlParser;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.utils.VideoPlayer;
import com.selvoza.arabicalphabet.views.CloudsView;
import com.selvoza.arabicalphabet.views.FireworksView;
import com.selvoza.arabicalphabet.views.letters.LetterPaintView;

/**
 * Acts as the callback for the intro video's surface and as the listener that the video player
 * calls when playback finishes.
 */
public class HomeFragment extends Fragment implements SurfaceHolder.Callback,
		VideoPlayerCompletionListener {

	private FrameLayout mLayout;
	private GridView mGridView;
	private Letters mLetters;
	/**
	 * The player is given this fragment, and playback finishing ends in onVideoCompleted.
	 */
	private VideoPlayer mVideoPlayer = new VideoPlayer(this);
	private SurfaceView mVideoSurfaceView;
	private FireworksView mFireWorksView;
	private FrameLayout mGridViewLayout;
	protected CloudsView mCloudsView;

	protected final int DELAY = 1000;
	protected ImageView mAnimatedImageView;
	protected Runnable mAnimatedImageViewRunnable;
	private ImageView mParametersButton;
	/**
	 * Starts true because the bar is laid out open; onResume slides it shut once it has a width.
	 */
	protected boolean mParametersBarOpen = true;
	private ImageView mResetButton;
	private LinearLayout mParametersBar;
	protected Runnable mParametersBarRunnable;
	/**
	 * True until the intro video has finished or been cut short by a pause. It is saved in the
	 * bundle, so a restored fragment does not replay the video.
	 */
	protected boolean mStartup = true;
	/**
	 * Zero-based grid index of the letter to wiggle, or -1 when there is none. It is always -1
	 * while the interactions grid is shown.
	 */
	protected int mWaitingLetterIndex = -1;
	/**
	 * Normal scale of a letter image; a flip animates to its negative, which mirrors the image,
	 * and then back to this value.
	 */
	protected float mZoom = 1f;
	protected Handler mHandler = new Handler();
	protected Runnable mWaitingLetterRunnable;
	protected LinearLayout mMessageView;
	protected ImageView mFirstButton;
	protected ImageView mSecondButton;
	private ImageView mFacebookButton;
	private ImageView mTwitterButton;
	private ImageView mAboutButton;
	protected ImageView mCloseButton;
	private ImageView mModeSwitchImageView;
	/**
	 * Final step of a flip: it detaches itself, clears mAnimatedImageView and schedules the next
	 * random letter animation after DELAY.
	 */
	protected Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationStart(Animator animation) {}
		
		@Override
		public void onAnimationRepeat(Animator animation) {}
		
		@Override
		public void onAnimationEnd(Animator animation) {
			mAnimatedImageView.animate().setListener(null);
			mAnimatedImageView = null;
			mHandler.postDelayed(mAnimatedImageViewRunnable, DELAY);
		}

		@Override
		public void onAnimationCancel(Animator animation) {}
	};
	/**
	 * True shows the letters grid and false shows the interactions grid. The value is also passed
	 * to LetterActivity so the next screen knows which grid it was opened from.
	 */
	private boolean mLettersGrid = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained, so fields such as mLettersGrid and mStartup survive a configuration change and
		// onCreate does not parse the letters again.
		setRetainInstance(true);

		Utilities.setLetters(getActivity());
		Utilities.setMinimumTouchPixels(getActivity());
		mLetters = LettersXmlParser.getLetters(getActivity());
		Utilities.setDimensions(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayout = (FrameLayout) inflater.inflate(R.layout.fragment_home,
				container, false);
		mGridView = (GridView) mLayout.findViewById(R.id.grid_view);
		mGridView.setAdapter(new LettersGridAdapter(getActivity(), mLetters));

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Utilities.playAudio(getActivity(), "sounds/Button_Letter.mp3");

				Intent intent = new Intent(getActivity(), LetterActivity.class);
				// The tapped grid position is passed through Utilities.getContextualPosition
				// before it is sent as the letter number.
				intent.putExtra("letter_number_key",
						Utilities.getContextualPosition(position));
				intent.putExtra("letter_view", mLettersGrid);
				startActivity(intent);

				getActivity().overridePendingTransition(
						R.anim.open_next, R.anim.close_main);
			}
		});

		// The waiting letter only applies to the letters grid.
		if (mLettersGrid) {
			mWaitingLetterIndex = getWaitingLetterIndex();
		} else {
			mWaitingLetterIndex = -1;
		}
		
		mModeSwitchImageView = (ImageView) mLayout.findViewById(R.id.mode_switch_imageView);
		mModeSwitchImageView.setImageResource(R.drawable.interactions_mode);
		mModeSwitchImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips the mode; refreshGrid swaps the adapter, the icon and the waiting index to
				// match.
				mLettersGrid = !mLettersGrid;
				refreshGrid();
			}
		});

		mParametersButton = (ImageView) mLayout
				.findViewById(R.id.parametersButton);
		mParametersButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mParametersBarOpen) {
					// Slides the bar left by its own width and fades it out, while the button
					// turns half a turn to show the bar can be reopened.
					mParametersBar.animate().translationX(-mParametersBar.getWidth());
					mParametersBar.animate().alpha(0f);
					mParametersButton.animate().rotation(180f);
				} else {
					mParametersBar.animate().translationX(0f);
					mParametersBar.animate().alpha(1f);
					mParametersButton.animate().rotation(0f);
				}
				mParametersBarOpen = !mParametersBarOpen;
			}
		});

		mResetButton = (ImageView) mLayout.findViewById(R.id.resetButton);
		mResetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Inflated against mLayout but not attached, so its layout params fit the frame;
				// it is then added by hand, and closeMessage removes it.
				mMessageView = (LinearLayout) getActivity().getLayoutInflater()
						.inflate(R.layout.reset_layout, mLayout, false);

				mCloseButton = (ImageView) mMessageView.findViewById(R.id.resetCloseButton);
				mCloseButton.setOnClickListener(mCloseListener);

				mFirstButton = (ImageView) mMessageView.findViewById(R.id.resetOkButton);
				mFirstButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Resetting changes the letters' levels, so refreshGrid must follow to
						// recompute the waiting letter and rebuild the adapter.
						Utilities.resetLetters(getActivity());
						refreshGrid();
						closeMessage();
					}
				});

				mSecondButton = (ImageView) mMessageView.findViewById(R.id.resetCancelButton);
				mSecondButton.setOnClickListener(mCloseListener);

				mLayout.addView(mMessageView);

				// Disables the controls behind the message until closeMessage enables them again.
				setViewsEnabled(false);
			}
		});

		mAboutButton = (ImageView) mLayout.findViewById(R.id.aboutButton);
		mAboutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMessageView = (LinearLayout) getActivity().getLayoutInflater()
						.inflate(R.layout.about_layout, mLayout, false);

				mCloseButton = (ImageView) mMessageView.findViewById(R.id.aboutCloseButton);
				mCloseButton.setOnClickListener(mCloseListener);

				mFirstButton = (ImageView) mMessageView.findViewById(R.id.aboutRateButton);
				mFirstButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						rateAmazon();
						closeMessage();
					}
				});

				mSecondButton = (ImageView) mMessageView.findViewById(R.id.aboutEmailButton);
				mSecondButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sendEmail();
						closeMessage();
					}
				});

				mLayout.addView(mMessageView);
				
				// Disables the same controls as the reset message, and any close path reaches
				// closeMessage to enable them.
				setViewsEnabled(false);
			}
		});

		mFacebookButton = (ImageView) mLayout.findViewById(R.id.facebookButton);
		mFacebookButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://www.facebook.com/sampleorg"));
				startActivity(intent);
			}
		});

		mTwitterButton = (ImageView) mLayout.findViewById(R.id.twitterButton);
		mTwitterButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.twitter.com/sampleorg"));
				startActivity(intent);
			}
		});

		mParametersBar = (LinearLayout) mLayout
				.findViewById(R.id.paramatersBar);
		// Reads the bundle only while the flag is still true, so a flag already cleared on this
		// retained instance is never set back.
		if (mStartup && savedInstanceState != null) {
			mStartup = savedInstanceState.getBoolean("mStartup");
		}
		if (mStartup) {
			// The video surface goes on top of the other children; surfaceCreated starts playback
			// once the surface exists.
			mVideoSurfaceView = new SurfaceView(getActivity());
			mVideoSurfaceView.getHolder().addCallback(this);
			mLayout.addView(mVideoSurfaceView);
		}
		mGridViewLayout = (FrameLayout) mLayout
				.findViewById(R.id.grid__viewLayout);
		mFireWorksView = new FireworksView(getActivity());
		mGridViewLayout.addView(mFireWorksView);

		mCloudsView = new CloudsView(getActivity());
		// Index 0 puts the clouds behind every other child of the layout.
		mLayout.addView(mCloudsView, 0);
		
		// Runs the rating prompt check 8 * DELAY = 8000 ms after the view is built, unless onPause
		// clears the handler first.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Log.e("TAG", "run diplay rate popup");
				AppRater.app_launched(getActivity());
			}
		}, 8 * DELAY);
		
		return mLayout;
	}

	@Override
	public void onResume() {
		super.onResume();

		LetterPaintView.mLetterOnlyRect = null;

		// set animations timers
		mAnimatedImageViewRunnable = new Runnable() {
			@Override
			public void run() {
				animateLetters();
			}
		};
		mWaitingLetterRunnable = new Runnable() {
			@Override
			public void run() {
				animateWaitingLetter();
			}
		};
		// The random letter animation starts after 1000 ms and the waiting letter wiggle after
		// 2000 ms.
		mHandler.postDelayed(mAnimatedImageViewRunnable, DELAY);
		mHandler.postDelayed(mWaitingLetterRunnable, 2 * DELAY);

		refreshGrid();

		// collapse the parameters bar once it has been laid out
		mParametersBarRunnable = new Runnable() {

			@Override
			public void run() {
				// Width stays 0 until the first layout pass, so the runnable polls every 100 ms.
				// Once it has a width, it collapses the bar and stops polling.
				if (mParametersBar.getWidth() != 0) {
					mParametersBar.animate().translationX(-mParametersBar.getWidth());
					mParametersBar.setAlpha(0f);
					mParametersBarOpen = false;
					mParametersButton.animate().rotation(180f);
					mHandler.removeCallbacks(mParametersBarRunnable);
					mParametersBarRunnable = null;
				} else {
					mHandler.postDelayed(mParametersBarRunnable, 100);
				}
			}
		};
		mHandler.postDelayed(mParametersBarRunnable, 100);

		// During the intro, the fireworks are left to onVideoCompleted instead.
		if (!mStartup) {
			mFireWorksView.go();
		}
		mCloudsView.go();
	}

	@Override
	public void onSaveInstanceState(Bundle bundleSave) {
		super.onSaveInstanceState(bundleSave);
		bundleSave.putBoolean("mStartup", mStartup);
	}

	public void refreshGrid() {
		// The waiting index is recomputed because a reset or a finished letter can move it.
		if (mLettersGrid) {
			mWaitingLetterIndex = getWaitingLetterIndex();
			mGridView.setAdapter(new LettersGridAdapter(getActivity(), mLetters));
			mModeSwitchImageView.setImageResource(R.drawable.interactions_mode);
		} else {
			mWaitingLetterIndex = -1;
			mGridView.setAdapter(new InteractionsGridAdapter(getActivity(), mLetters));
			mModeSwitchImageView.setImageResource(R.drawable.letter_mode);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		mVideoPlayer.stop();
		Utilities.stopAudio();

		// A video still playing at pause counts as completed: the surface is removed, the controls
		// are enabled and mStartup is cleared, so the intro is not shown again.
		if (mStartup) {
			onVideoCompleted();
		}

		mHandler.removeCallbacks(mAnimatedImageViewRunnable);
		mHandler.removeCallbacks(mWaitingLetterRunnable);
		mHandler.removeCallbacks(mParametersBarRunnable);
		// Clearing every callback also drops the pending rating prompt and any animation steps
		// already posted.
		mHandler.removeCallbacksAndMessages(null);
		// A running letter animation would post the runnables that onResume builds again, and
		// start a second chain beside the new one, so its listener is dropped too.
		if (mAnimatedImageView != null) {
			mAnimatedImageView.animate().setListener(null);
		}
		// The wiggle's listener is removed so a step ending after pause does not post to the
		// handler again.
		if (mWaitingLetterIndex != -1) {
			((ImageView) mGridView.getAdapter().getItem(Utilities
					.getContextualPosition(mWaitingLetterIndex))).animate().setListener(null);
		}

		// Nulled so the next onResume builds fresh runnables.
		mAnimatedImageViewRunnable = null;
		mWaitingLetterRunnable = null;
		mParametersBarRunnable = null;

		mFireWorksView.recycle();
		mCloudsView.recycle();
	}

	protected void setViewsEnabled(boolean enabled) {
		mGridView.setEnabled(enabled);
		mModeSwitchImageView.setEnabled(enabled);
		mParametersButton.setEnabled(enabled);
		mResetButton.setEnabled(enabled);
		mAboutButton.setEnabled(enabled);
		mFacebookButton.setEnabled(enabled);
		mTwitterButton.setEnabled(enabled);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Controls stay disabled while the video plays, and onVideoCompleted enables them again.
		if (mStartup) {
			setViewsEnabled(false);

			mVideoPlayer.play(getActivity(), holder);
			Utilities.playAudio(getActivity(), "sounds/Entrance.mp3");
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * Removes the open reset or about message and drops its button references, so the next message
	 * starts with fresh ones.
	 */
	protected void closeMessage() {
		mLayout.removeView(mMessageView);
		mMessageView = null;
		mFirstButton = null;
		mSecondButton = null;
		mCloseButton = null;

		setViewsEnabled(true);
	}
	
	protected View.OnClickListener mCloseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeMessage();
		}
	};

	protected void sendEmail() {
		Uri uri = Uri.parse("mailto:sampleorg@sampleorg.example");
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(uri);
		// Wraps the mailto intent in a chooser so the user picks the mail app.
		startActivity(Intent.createChooser(intent, "Email - مراسلة"));
	}

	protected void rate() {
		// Tries the store app's market scheme first and falls back to the web page when no
		// activity can handle it.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.selvoza.arabicalphabet")));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=com.selvoza.arabicalphabet")));
		}
	}

	protected void rateAmazon() {
		startActivity(new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.selvoza.arabicalphabet")));
	}

	@Override
	public void onVideoCompleted() {
		// Takes the video surface off the layout and then starts the fireworks that onResume
		// skipped during the intro.
		mLayout.removeView(mVideoSurfaceView);

		setViewsEnabled(true);

		mFireWorksView.go();
		mStartup = false;
	}

	/**
	 * @return the grid index of the first letter below level 3, or -1 if none
	 */
	protected int getWaitingLetterIndex() {
		// Walks the letters in list order and stops at the first with a level below 3. Its 1-based
		// number is turned into a grid index, so a letter numbered 5 gives index 4.
		for (Letter letter : mLetters.getLetterItems()) {
			if (letter.getLevel() < 3) {
				return letter.getNum() - 1;
			}
		}
		return -1;
	}

	protected void animateLetters() {
		// Picks a position from 0 to 27 with Math.random, one for each of the 28 grid cells.
		int randImageViewPos = (int) (Math.random() * 28);
		final ImageView randImageView = (ImageView) mGridView.getAdapter()
				.getItem(Utilities.getContextualPosition(randImageViewPos));

		// The waiting letter has its own wiggle, so a hit on it draws again by recursion. With an
		// index of -1, the first draw is always kept.
		if (randImageViewPos != mWaitingLetterIndex) {
			mAnimatedImageView = randImageView;
			animateRandomly();
		} else {
			animateLetters();
		}
	}

	protected void animateWaitingLetter() {
		if (mWaitingLetterIndex != -1) {
			ImageView waitingImageView = (ImageView) mGridView
					.getAdapter().getItem(Utilities
					.getContextualPosition(mWaitingLetterIndex));

			// First step of three: the image grows to 1.3 and tilts 30° over 300 ms. The next step
			// goes to 1.2 and -30° over 400 ms, and the last returns to scale 1 and 0° over 300
			// ms. The chain then repeats after 2 * DELAY.
			waitingImageView.animate().scaleX(1.3f);
			waitingImageView.animate().scaleY(1.3f);
			waitingImageView.animate().rotation(30f);
			waitingImageView.animate().setDuration(300);
			waitingImageView.animate().setListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {}

				@Override
				public void onAnimationRepeat(final Animator animation) {}

				@Override
				public void onAnimationEnd(Animator animation) {
					// The view is fetched again from the current adapter, because refreshGrid may
					// have replaced the adapter while the first step ran. A switch to the
					// interactions grid leaves no waiting letter, so the wiggle ends there.
					if (mWaitingLetterIndex == -1) {
						mHandler.postDelayed(mWaitingLetterRunnable, 2 * DELAY);
						return;
					}
					final ImageView waitingImageView = (ImageView) mGridView
							.getAdapter().getItem(Utilities
							.getContextualPosition(mWaitingLetterIndex));
					waitingImageView.animate().scaleX(1.2f);
					waitingImageView.animate().scaleY(1.2f);
					waitingImageView.animate().rotation(-30f);
					waitingImageView.animate().setDuration(400);
					waitingImageView.animate().setListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {}
						
						@Override
						public void onAnimationRepeat(final Animator animation) {}
						
						@Override
						public void onAnimationEnd(Animator animation) {
							if (mWaitingLetterIndex == -1) {
								mHandler.postDelayed(mWaitingLetterRunnable, 2 * DELAY);
								return;
							}
							final ImageView waitingImageView = (ImageView) mGridView
									.getAdapter().getItem(Utilities
									.getContextualPosition(mWaitingLetterIndex));
							waitingImageView.animate().scaleX(1f);
							waitingImageView.animate().scaleY(1f);
							waitingImageView.animate().rotation(0f);
							waitingImageView.animate().setDuration(300);
							waitingImageView.animate().setListener(null);
							mHandler.postDelayed(mWaitingLetterRunnable, 2 * DELAY);
						}

						@Override
						public void onAnimationCancel(Animator animation) {}
					});
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {}
			});
		} else {
			// With no waiting letter, the check still repeats every 2 * DELAY, so the wiggle
			// starts once refreshGrid sets an index.
			mHandler.postDelayed(mWaitingLetterRunnable, 2 * DELAY);
		}
	}

	protected void animateRandomly() {
		// Picks 0, 1 or 2 with equal odds: a horizontal flip, a vertical flip or a full spin.
		int rand = (int) (Math.random() * 3);

		// The two flips run at 500 ms per step; the spin overrides this below.
		mAnimatedImageView.animate().setDuration(500);

		if (rand == 0) {
			// Mirrors the image across its vertical axis; the end listener scales it back and
			// passes control to mAnimatorListener, which ends the chain.
			mAnimatedImageView.animate().scaleX(-mZoom);
			mAnimatedImageView.animate().setListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {}
				
				@Override
				public void onAnimationRepeat(Animator animation) {}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					mAnimatedImageView.animate().scaleX(mZoom);
					mAnimatedImageView.animate().setListener(mAnimatorListener);
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {}
			});
		} else if (rand == 1) {
			// Same two-step flip as above, but across the horizontal axis.
			mAnimatedImageView.animate().scaleY(-mZoom);
			mAnimatedImageView.animate().setListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {}
				
				@Override
				public void onAnimationRepeat(Animator animation) {}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					mAnimatedImageView.animate().scaleY(mZoom);
					mAnimatedImageView.animate().setListener(mAnimatorListener);
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {}
			});
		} else {
			mAnimatedImageView.animate().setDuration(1000);
			// A full turn over 1000 ms ends the chain itself and does not go through
			// mAnimatorListener.
			mAnimatedImageView.animate().rotation(360f);
			mAnimatedImageView.animate().setListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {}
					
				@Override
				public void onAnimationRepeat(Animator animation) {}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					// Rotation is set back to 0, because a view left at 360° would not move on the
					// next call to rotation(360f).
					mAnimatedImageView.setRotation(0f);
					mAnimatedImageView.animate().setListener(null);
					mAnimatedImageView = null;
					mHandler.postDelayed(mAnimatedImageViewRunnable, DELAY);
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {}
			});
		}
	}
}

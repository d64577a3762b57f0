package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;

/**
 * Reader page that lays out one page of text and repaints it on its own thread every frameDelay
 * ms, handling scroll and jump keys between frames.
 */
public final class ReaderCanvas extends GameCanvas implements Runnable
{
    private MTOG midlet = null; //Наш MIDlet
    private Graphics graphics = null;
    private volatile Thread thread = null; //Поток отрисовки

    private LayerManager lm; //Наш менеджер слоев
    private TextBlock scroller; //Текстовый блок

    private int frameDelay = 300; //Задержка между кадрами, мс
    private int canvasWidth = 0, canvasHeight = 0; //Для хранения ширины и высоты экрана
    private long frameCount = 0; //Счетчик кадров

    private int lastKey;
    private boolean downHeld = false, upHeld = false, selectHeld = false;


    private int originX = 10, originY = 25; //Координаты текстового блока

    //Тексты страниц
    private String[] pages =
           	{
            "Редакция:   Иван Alpha Петров - главный редактор   Олег Beta Смирнов - исп. Редактор   Павел Gamma Орлов - зам главного редактора     Дизайн:   Николай  Delta - Гл. дизайнер  PDF-версии   Павел „Gamma”  Орлов -  дизайнер PDF-версии    Поддержка сайта   epsilon7_   Виктор Zeta Морозов   Андрей Eta Волков    Связь с редакцией   chief@magazine.example - Иван Петров   deputy@magazine.example - Павел Орлов   editor@magazine.example - Олег Смирнов   web@magazine.example - Андрей Волков    Корректура:   Иван Alpha Петров   Георгий Theta Соколов   Борис Йота Зайцев    Мобильная версия:   Фёдор Kappa Новиков   Леонид Lambda Козлов   Григорий Mu Лавров    Журналисты:   Иван Alpha Петров   Павел Gamma Орлов   Андрей Eta Волков   Степан Nu Васильев   Роберт Xi К.   Артём Омикрон Белов   Вадим Pi Тарасов   Юрий Rho Кузнецов   Кирилл Sigma Филиппов   Евгений Tau Медведев   Руслан Upsilon Ершов   Тимофей Phi Гусев    Владимир Chi Комаров Игорь Psi Титов   Георгий Theta Соколов    За достоверность рекламной информации  ответственность несут рекламодатели. Рекламные материалы не редактируются и не корректируются.    При цитировании или  ином использовании материалов, опубликованных в данном издании, ссылка на „MTOG” строго обязательна. Мнение авторов может не совпадать с мнением редакции.",
			"Программу разработал Григорий Mu Лавров с помощью конструктора EMGames Studio специально для журнала MTOG",
			"",
			"  Выбор статьи, действие, автоскроллинг - 5   Построчная прокрутка, изменение скорости автоскроллинга - 2,8   Постраничная прокрутка - 3,9   Перейти к началу статьи - 1   Перейти к концу статьи - 7   Выделить рисунок - 0   Выделить ссылку - #",
			"",
	    	};
    //Ширина и высота блока
    private int contentWidth, contentHeight;
    private int pageIndex = 0;//Номер выводимой страницы, начиная с 0
    //Переменная для работы потока
    private boolean running = true;
    public ReaderCanvas(MTOG midlet)
    {
        // false keeps key events flowing to keyPressed and keyReleased, which feed the held flags
        // and lastKey.
        super(false);
        this.midlet = midlet;
        // aboutPage must be 0 to 4, or indexing pages below throws
        // ArrayIndexOutOfBoundsException.
        pageIndex = midlet.aboutPage;
        setFullScreenMode(true);
        this.graphics = getGraphics();
        this.canvasWidth = getWidth();
        this.canvasHeight = getHeight();
        // Text area leaves margins, so a 240x320 screen gives 225x270.
        contentWidth = canvasWidth - 15;
		contentHeight = canvasHeight - 50;        
        lm = new LayerManager(); //инициализируем реальное значение
        scroller = new TextBlock(); //Создаем текстовый блок
        // frameCount is still 0 here, so the chosen page is always laid out once on construction.
        if (frameCount == 0)
        {
            //Раскладываем текст выбранной страницы
            scroller.layout (originX, originY, contentWidth, contentHeight, 1, Font.SIZE_SMALL,
                             Font.STYLE_PLAIN, Font.FACE_PROPORTIONAL, graphics, pages[pageIndex], false); 
        }//if

        //Задействуем менеджер слоев
        //То, что добавлено в lm раньше, будет выводиться поверх
        lm.append(midlet.logo);

        // LayerManager.append removes a layer that is already present before adding it, so
        // repeated passes keep one copy of each bar.
        for (int i = 0; i < midlet.barCount; i++)
        {
            //Верхняя и нижняя полосы
                lm.append(midlet.topBar);
                lm.append(midlet.bottomBar);
            //Позиции полос
            midlet.topBar.setPosition(0, 0);
            // The bottom bar band starts 20 px above the screen bottom; the "Содержание" label is
            // drawn at the same y.
            midlet.bottomBar.setPosition(0, canvasHeight - 20);
        }
        //Лого в правом верхнем углу

            midlet.logo.setPosition(canvasWidth - midlet.logo.getWidth(), 0);
            // Appended after logo and bars, so it paints beneath them.
            lm.append(midlet.background);
        //Фон добавлен последним, поэтому он позади всех слоев
    }

    /**
     * Запуск потока отрисовки.
     */
    public final void start()
    {
        // Each call starts a fresh thread that runs until stop clears the flag.
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Остановка потока.
     */
    public final void stop()
    {
        // The running thread finishes its current frame and then leaves the loop.
        running = false;
        thread = null;
        System.gc(); //Просим сборщик мусора убрать лишнее
    }

    /**
     * Основной цикл потока.
     */
    public final void run()
    {
        long startTimeMillis, pauseTime; //Время старта итерации и требуемая после задержка
        while (running)
        {
            startTimeMillis = System.currentTimeMillis(); //Получаем начальное время
            frameCount++; //Увеличиваем счетчик кадров
			// The up and down blocks both adjust scrollStep. With nothing held it nets to no
			// change, up alone ends at 9, and down alone ends at 10.
			if (upHeld)
			{
				scroller.scrollUp();
				scroller.scrollStep = 10;
				
			} else
			{
				scroller.scrollStep++;
			}//else
			
			if (downHeld )
			{	
				scroller.scrollDown();
				scroller.scrollStep = 10;
			}
			else
			{
				scroller.scrollStep--;
}//else


//Блок переходов
            if ((lastKey == Canvas.KEY_NUM5) | (lastKey == -5) | (lastKey == -7))
            {
				midlet.changeEtap(6, 4);
            }
            //if
			//Переход по нажатии 1 к началу статьи
			if (lastKey == Canvas.KEY_NUM1)
			{
				scroller.scrollOffset = 0;
			}//if
//Переход по нажатии 7 к концу статьи
			if (lastKey == Canvas.KEY_NUM7)
			{
				// Offsets are zero or negative. A 270 px view over 1000 px of text gives -730, the
				// last screenful; text shorter than the view stays at 0.
				scroller.scrollOffset = Math.min(0, scroller.viewHeight - scroller.contentHeight);

				
			}//if
            // lastKey is cleared every frame, so a recorded key acts at most once.
            lastKey = 0; //Сбрасываем нажатую клавишу
//Конец блока переходов


            //Ниже идет стандартный вывод на экран
            //clear screen
            graphics.setColor(0xf0f0f0);
            graphics.fillRect(0, 0, canvasWidth, canvasHeight);
            //Выводим слои
            lm.paint(graphics, 0, 0);
            //Текст выводится уже после слоев
            //ensure text is black
            graphics.setColor(0, 0, 0);
            // Text is painted after the layers, so it sits on top of the background and bars.
            scroller.paint(); //Нарисовали текст...
    		graphics.setColor(255, 255, 255);
			graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			graphics.drawString("Содержание", canvasWidth - 5, canvasHeight - 20, Graphics.RIGHT | Graphics.TOP);
//Полоса прокрутки
graphics.setColor(141, 139, 140);//Серый цвет
		// Thumb y = 30 + (canvasHeight-60)*(-offset)/contentHeight. At height 320, offset -500 and
		// content 1000, that gives 160. Multiplying before dividing keeps integer precision, and
		// contentHeight must not be 0.
		graphics.fillRect(3, 30 + (canvasHeight - 60) * -scroller.scrollOffset / scroller.contentHeight, 5, 30);

//Стрелки полосы прокрутки
			graphics.fillTriangle(3, 27, 7, 27, 5, 25);
			graphics.fillTriangle(3, canvasHeight - 30, 7, canvasHeight - 30, 5, canvasHeight - 28);
            flushGraphics(); //Отображаем кадр

            lastKey = 0;             //Очистка нажатий
            /** Задержка кадра: из желаемого времени кадра вычитаем
             * время, затраченное на тело цикла, и спим оставшееся.
             */
            pauseTime = System.currentTimeMillis() - startTimeMillis;
            // A frame that overran frameDelay gets no sleep, and the next one starts at once.
            if (pauseTime < frameDelay)
            {
                try
                {
                    // An interrupt only shortens this pause, and the loop carries on.
                    Thread.sleep(frameDelay - pauseTime);
                } catch (InterruptedException ie)
                {
                }
            } //if
        }
    }

    //Обработчик событий

    /**
     * Перехват нажатых клавиш.
     *
     * @param keyCode
     */
    final protected void keyPressed(int keyCode)
    {
        // The last code is kept for run to act on in the next frame.
        lastKey = keyCode;
        switch (keyCode)
        {
            case -5:
            selectHeld = true;
            break;
            case -4:
	        if(selectHeld == false)return;
            break;
            case -3:
	        if(selectHeld == false)return;
            break;
            case -2:
            upHeld = true;
            return;
            case -1:
            downHeld = true;
            return;
            case Canvas.KEY_NUM2:
            downHeld = true;
            return;
            case Canvas.KEY_NUM3:
            // 3 pages down and 9 pages up, right away on the input thread.
            scroller.pageDown();
            return;
            case Canvas.KEY_NUM4:
	        if(selectHeld == false)return;
            break;
            case Canvas.KEY_NUM5:
            selectHeld = true;
            return;
            case Canvas.KEY_NUM6:
	        if(selectHeld == false)return;
            break;
			case Canvas.KEY_NUM8:
			upHeld = true;
            return;
            case Canvas.KEY_NUM9:
            scroller.pageUp();
            return;
            default:
            break;
        }
    }

    /**
     * Обработчик отпущенной клавиши
     *
     * @param keyCode
     */
    final protected void keyReleased(int keyCode)
    {
        switch (keyCode)
        {

          case -2:
			// Releasing any key that set upHeld or downHeld clears it and stops repeated
			// scrolling.
			upHeld = false;
            break;

			case -1:
			downHeld = false;
			return;

            case Canvas.KEY_NUM2:
            downHeld = false;
            return;

			case Canvas.KEY_NUM8:
			upHeld = false;
            return;

            default:
            break;
        } //end switch
    }
}

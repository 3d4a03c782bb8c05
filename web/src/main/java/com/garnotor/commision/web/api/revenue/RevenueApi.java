/*
 * Serves the revenue endpoints under /api/revenue. Quarterly revenue records per bank can be
 * listed, fetched, added, updated, deleted and reconciled against their detail lines, and an Excel
 * import template can be downloaded. Reads go through buildDTOs, which looks up bank names in one
 * batch, converts each amount with ExchangeManager into the target currency and formats it with
 * CurrencyUtil; list also attaches detail lines through buildDetailDTOs. Writes are delegated to
 * RevenueService, and add refuses a second record for the same bank, year and quarter. The
 * template is built with Apache POI, and its dropdowns read bank and agent names from hidden
 * sheets created by getDataValidationList4Col.
 */
package com.garnotor.commision.web.api.revenue;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.garnotor.commision.biz.AgentService;
import com.garnotor.commision.biz.BankService;
import com.garnotor.commision.biz.RevenueService;
import com.garnotor.commision.common.enums.AgentStatusEnum;
import com.garnotor.commision.common.enums.CurrencyEnum;
import com.garnotor.commision.common.enums.ErrorEnum;
import com.garnotor.commision.common.model.CommisionException;
import com.garnotor.commision.common.util.CurrencyUtil;
import com.garnotor.commision.common.util.DateUtil;
import com.garnotor.commision.core.ExchangeManager;
import com.garnotor.commision.dal.BankDO;
import com.garnotor.commision.dal.RevenueDO;
import com.garnotor.commision.dal.RevenueDetailBO;
import com.garnotor.commision.dal.RevenueDetailDO;
import com.garnotor.commision.web.base.ApiResponse;
import com.garnotor.commision.web.base.IdRequest;
import com.garnotor.commision.web.base.ListResponse;
import com.garnotor.commision.web.config.UserContextHelper;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.poi.hssf.usermodel.DVConstraint;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDataValidation;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 收入接口
 */
@RestController
@RequestMapping("/api/revenue")
public class RevenueApi {

    @Autowired
    private RevenueService revenueService;

    @Autowired
    private BankService bankService;

    @Autowired
    private AgentService agentService;

    @Autowired
    private ExchangeManager exchangeManager;

    /**
     * Sentinel bank id in list requests that stands for every bank; it is turned into a null bank
     * filter before the service call.
     */
    private static final Integer ALL_INT_KEY = -1;
    /**
     * Sentinel quarter in list requests; it becomes a null quarter, whereas a missing quarter
     * falls back to the current one instead.
     */
    private static final String ALL_STRING_KEY = "ALL";
    private static final ThreadLocal<DecimalFormat> df = ThreadLocal.withInitial(() -> new DecimalFormat("0.00"));

    @RequestMapping("/list")
    @ResponseBody
    public ApiResponse<ListResponse<RevenueDTO>> list(@RequestBody RevenueListRequest request){
        // Only -1 is mapped to null; any other value, including a null bank id, is passed through
        // unchanged.
        Integer bankId = ALL_INT_KEY.equals(request.getBankId()) ? null : request.getBankId();
        // A missing year defaults to the current year as four digits, and a missing currency
        // defaults to HKD; every amount below is converted into that currency.
        String year = request.getYear() == null ? DateFormatUtils.format(new Date(), "yyyy") : request.getYear();
        String currency = request.getCurrency() == null ? CurrencyEnum.HKD.name() : request.getCurrency();
        String quarter = request.getQuarter();
        // A null quarter and "ALL" are handled differently: null picks the current quarter, so "Q"
        // plus 3 gives "Q3", while "ALL" sends a null quarter to the service.
        if (quarter == null) {
            quarter = "Q" +  DateUtil.getQuarter();
        }else {
            quarter = ALL_STRING_KEY.equals(quarter) ? null : quarter;
        }

        List<RevenueDO> revenueDOList = revenueService.list(bankId, year, quarter);
        // Passing true makes buildDTOs attach each record's detail lines, at the cost of one
        // service call per record.
        return ApiResponse.succ(ListResponse.of(buildDTOs(revenueDOList, currency, true)));
    }

    @RequestMapping("/get")
    @ResponseBody
    public ApiResponse<RevenueDTO> get(@RequestBody IdRequest request){
        Integer id = request.getId();
        RevenueDO revenueDO = revenueService.get(id);
        if (null == revenueDO) {
            // A missing id ends the request through this exception, not through an error
            // ApiResponse as add does.
            throw new CommisionException(ErrorEnum.DATA_NOT_FOUND, ErrorEnum.DATA_NOT_FOUND.getDesc());
        }
        // The record's own currency is the conversion target and no details are built, so
        // revenueDetailList stays null; the one-element input makes get(0) always present.
        List<RevenueDTO> revenueDTOS = buildDTOs(Lists.newArrayList(revenueDO), revenueDO.getCurrency(), false);
        return ApiResponse.succ(revenueDTOS.get(0));
    }


    @RequestMapping("/add")
    @ResponseBody
    public ApiResponse add(@RequestBody @Valid RevenueAddRequest request){
        // Bank, year and quarter form the uniqueness key; on a match the request returns
        // DATA_UNIQUE_DUPLICATED with a message saying this quarter was already entered, and
        // nothing is written.
        RevenueDO revenueDO = revenueService.getByKey(request.getBankId(), request.getYear(), request.getQuarter());
        if (null != revenueDO) {
            return ApiResponse.error(ErrorEnum.DATA_UNIQUE_DUPLICATED, "該季度收入已錄入,請勿重複錄入");
        }

        revenueService.add(buildDO(request));

        return ApiResponse.succ();
    }

    @RequestMapping("/update")
    @ResponseBody
    public ApiResponse update(@RequestBody @Valid RevenueUpdateRequest request){

        // Only id, revenue, currency, modification time and creator are set, and every other field
        // stays null. The revenue string is stored as sent, without the two-decimal formatting
        // that buildDO applies on add.
        RevenueDO revenueDO = new RevenueDO();
        revenueDO.setId(request.getId());
        revenueDO.setRevenue(request.getRevenue());
        revenueDO.setCurrency(request.getCurrency());

        revenueDO.setGmtModified(new Date());
        revenueDO.setCreator(UserContextHelper.getCurrentUserId());

        revenueService.update(revenueDO);

        return ApiResponse.succ();
    }

    @RequestMapping("/delete")
    @ResponseBody
    public ApiResponse delete(@RequestBody @Valid IdRequest request){
        revenueService.delete(request.getId());
        return ApiResponse.succ();
    }



    @GetMapping("/download")
    public void download(HttpServletResponse response) throws IOException {
        // Bank names come from all banks, but agent names only from ACTIVE agents; these lists
        // become the dropdown choices.
        List<String> bankNameList = bankService.listAll().stream().map(x -> x.getName()).collect(Collectors.toList());
        List<String> agentNameList = agentService.listAll(AgentStatusEnum.ACTIVE.name(), null).stream().map(x -> x.getName()).collect(Collectors.toList());

        // The first sheet, index 0, is the visible template; the two hidden dropdown sheets are
        // created after it and get indexes 1 and 2.
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet();

        // The header labels mark each column as required or optional; the currency column label
        // states HKD as the default.
        HSSFRow header = sheet.createRow(0);
        header.createCell(0).setCellValue("銀行(必填)");
        header.createCell(1).setCellValue("客戶帳號（必填）");
        header.createCell(2).setCellValue("幣種(選填,默認HKD)");
        header.createCell(3).setCellValue("收入（必填）");
        header.createCell(4).setCellValue("顧問（選填）");
        header.createCell(5).setCellValue("單號（選填）");

        // Rows 0 to 1000 of column 2 accept only HKD or USD; because the range starts at row 0,
        // the header cell is covered too.
        CellRangeAddressList currencyRange = new CellRangeAddressList(0, 1000,  2, 2);
        DVConstraint currencyConstraint = DVConstraint.createExplicitListConstraint(new String[] {"HKD", "USD"});
        sheet.addValidationData(new HSSFDataValidation(currencyRange, currencyConstraint));

        // The sheetIndex values 1 and 2 must match the order in which these hidden sheets are
        // created, because getDataValidationList4Col hides a sheet by that index; adding a sheet
        // before them would hide the wrong one. Bank names feed column 0 and agent names feed
        // column 4.
        getDataValidationList4Col(sheet, 1, 0, 0, 1000, 0, bankNameList, workbook);
        getDataValidationList4Col(sheet, 2, 0, 4, 1000, 4, agentNameList, workbook);

        sheet.setColumnWidth(0, 7680);
        sheet.setColumnWidth(1, 10240);
        sheet.setColumnWidth(2, 5120);
        sheet.setColumnWidth(3, 5120);
        sheet.setColumnWidth(4, 5120);
        sheet.setColumnWidth(5, 7680);

        // Headers are set and flushed before the workbook bytes are written, so the response goes
        // out as an attachment; the non-ASCII filename is URL-encoded as UTF-8.
        response.setContentType("application/octet-stream");
        response.addHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode("銀行收入導入模板.xls", "UTF-8"));
        response.flushBuffer();
        workbook.write(response.getOutputStream());
        workbook.close();

    }


    /**
     * Builds a list dropdown for a cell range from values stored on a new sheet named "hidden"
     * plus sheetIndex. Each value goes into column A, one per row. A workbook name with the same
     * text refers to that column range, and the constraint reads the list through the name. A
     * second call with the same sheetIndex would clash on the sheet name.
     */
    private static  HSSFDataValidation getDataValidationList4Col(HSSFSheet sheet, int sheetIndex,
                                                                 int firstRow, int firstCol, int endRow, int endCol, List<String> valueList, HSSFWorkbook workbook){
        String[] dataArray = valueList.toArray(new String[]{});
        //创建隐藏sheet，存放下拉数据
        HSSFSheet hidden = workbook.createSheet("hidden" + sheetIndex);
        for (int i = 0, length = dataArray.length; i < length; i++) {
            String name = dataArray[i];
            // Row i of the hidden sheet holds value i, so n values fill spreadsheet rows 1 to n,
            // which matches the named range.
            HSSFRow row = hidden.createRow(i);
            HSSFCell cell = row.createCell(0);
            cell.setCellValue(name);
        }
        //对隐藏sheet数据进行定义，定义name为hidden+sheetIndex
        Name namedCell = workbook.createName();
        namedCell.setNameName("hidden" + sheetIndex);
        // With three banks and sheetIndex 1 this gives hidden1!$A$1:$A$3; an empty list still
        // refers to one (empty) cell, as $A$0 is no cell.
        namedCell.setRefersToFormula("hidden" + sheetIndex + "!$A$1:$A$" + Math.max(dataArray.length, 1));
        DVConstraint constraint = DVConstraint.createFormulaListConstraint("hidden" + sheetIndex);
        //设置要检查的单元格范围[firstRow,endRow,firstCol,endCol]
        CellRangeAddressList rangeList = new CellRangeAddressList(firstRow,endRow,firstCol,endCol);
        HSSFDataValidation validation = new HSSFDataValidation(rangeList, constraint);
        // The sheet is hidden by position, so sheetIndex must equal the index the hidden sheet has
        // just received.
        workbook.setSheetHidden(sheetIndex,true);
        sheet.addValidationData(validation);
        return validation;
    }

    @RequestMapping("/check")
    @ResponseBody
    public ApiResponse<ListResponse<RevenueCheckDTO>> check(@RequestBody @Valid RevenueCheckRequest request){
        // A blank or missing currency means HKD.
        String targetCurrency = StringUtils.isNotBlank(request.getCurrency()) ? request.getCurrency() : CurrencyEnum.HKD.name();
        List<RevenueDO> revenueDOList = revenueService.listByYearAndQuarter(request.getYear(), request.getQuarter());
        List<RevenueCheckDTO> revenueCheckDTOList = Lists.newArrayListWithExpectedSize(revenueDOList.size());
        // All banks are loaded once for the name lookup; a revenue whose bank is absent gets a
        // null bank name.
        Map<Integer, String> bankMap = bankService.listAll().stream().collect(Collectors.toMap(BankDO::getId, BankDO::getName));

        for (RevenueDO revenueDO : revenueDOList) {
            // The revenue and each of its detail amounts are converted into the target currency
            // before summing, so details in mixed currencies are compared on one scale; details
            // are fetched with one call per revenue.
            Double revenue = exchangeManager.changeExchangeRate(revenueDO.getRevenue(), revenueDO.getCurrency(), targetCurrency);
            List<RevenueDetailDO> revenueDetailDOList = revenueService.listByRevenueId(revenueDO.getId());
            // Starting at zero means a revenue without details reports its whole amount as the
            // difference.
            Double totalAmount = 0d;
            for (RevenueDetailDO revenueDetailDO : revenueDetailDOList) {
                Double amount = exchangeManager.changeExchangeRate(revenueDetailDO.getAmount(), revenueDetailDO.getCurrency(), targetCurrency);
                totalAmount = totalAmount + amount;
            }
            // For example, revenue 1000 with details of 600 and 300 gives a total of 900 and a
            // difference of 100; an over-allocated total of 1100 also gives 100, so the sign is
            // lost. Formatting comes after the subtraction, so all figures are computed from
            // unrounded values.
            Double difference = Math.abs(revenue - totalAmount);

            RevenueCheckDTO dto = new RevenueCheckDTO();
            dto.setBank(bankMap.get(revenueDO.getBankId()));
            dto.setRevenue(CurrencyUtil.format(revenue));
            dto.setTotalAmount(CurrencyUtil.format(totalAmount));
            dto.setDifference(CurrencyUtil.format(difference));

            revenueCheckDTOList.add(dto);
        }


        return ApiResponse.succ(ListResponse.of(revenueCheckDTOList));
    }

    /**
     * An empty input returns a new empty list before any bank lookup. When buildDetail is true,
     * details are fetched with one service call per record.
     */
    private List<RevenueDTO> buildDTOs(List<RevenueDO> revenueDOList, String currency, Boolean buildDetail){
        if (revenueDOList.isEmpty()) {
            return Lists.newArrayList();
        }

        // Bank ids are collected once per record and may repeat; their names are then fetched in a
        // single listByIds call.
        List<Integer> bankIds = revenueDOList.stream().map(RevenueDO::getBankId).collect(Collectors.toList());
        Map<Integer, String> bankNameMap = Maps.newHashMap();
        if (CollectionUtils.isNotEmpty(bankIds)) {
            List<BankDO> bankDOList = bankService.listByIds(bankIds);
            bankNameMap = bankDOList.stream().collect(Collectors.toMap(BankDO::getId, BankDO::getName));
        }

        List<RevenueDTO> revenueDTOList = Lists.newArrayList();
        for (RevenueDO revenueDO : revenueDOList) {
            RevenueDTO dto = new RevenueDTO();
            dto.setId(revenueDO.getId());
            dto.setBankId(revenueDO.getBankId());
            // A bank missing from the lookup leaves bankName null.
            dto.setBankName(bankNameMap.get(revenueDO.getBankId()));
            dto.setYear(revenueDO.getYear());
            dto.setQuarter(revenueDO.getQuarter());
            // The time label joins year, a hyphen and the quarter.
            dto.setTime(revenueDO.getYear() + "-" +dto.getQuarter());
            // currency keeps the record's stored currency, while revenue below is converted into
            // the requested one, so the two can differ.
            dto.setCurrency(revenueDO.getCurrency());

            Double revenue = exchangeManager.changeExchangeRate(revenueDO.getRevenue(), revenueDO.getCurrency(), currency);
            dto.setRevenue(CurrencyUtil.format(revenue));

            if (buildDetail) {
                List<RevenueDetailBO> revenueDetailBOList = revenueService.listRevenueDetail(revenueDO.getId());
                dto.setRevenueDetailList(buildDetailDTOs(revenueDetailBOList, currency));
            }

            revenueDTOList.add(dto);
        }

        return revenueDTOList;
    }

    /**
     * Maps detail records in input order, converting each amount into the requested currency and
     * formatting it with CurrencyUtil; order number, customer and agent fields are copied as
     * fetched.
     */
    private List<RevenueDetailDTO> buildDetailDTOs(List<RevenueDetailBO> revenueDetailBOList, String currency){
        List<RevenueDetailDTO> dtos = new ArrayList<>(revenueDetailBOList.size());
        for (RevenueDetailBO revenueDetailBO : revenueDetailBOList) {
            RevenueDetailDTO dto = new RevenueDetailDTO();
            dto.setOrderNo(revenueDetailBO.getOrderNo());
            dto.setCustomerName(revenueDetailBO.getCustomerName());
            dto.setCustomerAccount(revenueDetailBO.getCustomerAccount());
            dto.setAgentName(revenueDetailBO.getAgentName());

            Double amount = exchangeManager.changeExchangeRate(revenueDetailBO.getAmount(), revenueDetailBO.getCurrency(), currency);
            dto.setAmount(CurrencyUtil.format(amount));

            dtos.add(dto);
        }
        return dtos;
    }

    private RevenueDO buildDO(RevenueAddRequest request){
        // The "#.00" pattern always keeps two decimals and drops a zero integer part, so "1234.5"
        // becomes "1234.50" and "0.5" becomes ".50". A non-numeric revenue makes parseDouble throw
        // NumberFormatException before anything is saved.
        DecimalFormat df = new DecimalFormat("#.00");
        RevenueDO revenueDO = new RevenueDO();
        revenueDO.setBankId(request.getBankId());
        revenueDO.setYear(request.getYear());
        revenueDO.setQuarter(request.getQuarter());
        revenueDO.setCurrency(request.getCurrency());
        revenueDO.setRevenue(df.format(Double.parseDouble(request.getRevenue())));

        revenueDO.setCreator(UserContextHelper.getCurrentUserId());
        revenueDO.setGmtCreate(new Date());
        revenueDO.setGmtModified(new Date());

        return revenueDO;
    }

}
